package com.telrevan.xenderfiletransfer.sender.all_acts;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.share.activity.Base_act;
import com.telrevan.xenderfiletransfer.sender.R;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import app.core.listeners.ReceiveFileDataCallback;
import app.core.tasks.FileFetchTask;
import app.core.tasks.FileItem;
import app.media.adapter.SearchResultAdapter;

/**
 * The received files of one SHAREall folder, grouped by day (FileFetchTask request 1003 through
 * ReceiveFileDataCallback). A tap opens a file, a long press selects it (a tap then toggles), and
 * the share button sends the selected files.
 */
public class Receive_file_act_use extends Base_act {

    public static final String EXTRA_FOLDER = "folder";
    public static final String EXTRA_CATEGORY = "category";

    public List<List<FileItem>> groupedFiles;
    public SearchResultAdapter fileAdapter;
    public RecyclerView fileList;
    public Button shareButton;
    public final Set<String> selectedPaths = new LinkedHashSet<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_receive_file);
        String folder = getIntent().getStringExtra(EXTRA_FOLDER);
        int category = getIntent().getIntExtra(EXTRA_CATEGORY, 14);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(folder);
        }
        fileList = findViewById(R.id.recycler_view);
        shareButton = findViewById(R.id.btn_share);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareSelected();
            }
        });
        WrapContentGridLayoutManager layoutManager = new WrapContentGridLayoutManager(this, 3);
        fileList.setLayoutManager(layoutManager);
        new FileFetchTask(this, new ReceiveFileDataCallback(this, layoutManager), category, folder).startTask(1003);
    }

    public boolean isSelected(String path) {
        return selectedPaths.contains(path);
    }

    public final FileItem getItem(int group, int child) {
        return groupedFiles.get(group).get(child);
    }

    /**
     * While files are selected a tap toggles the selection; otherwise it opens the file.
     */
    public final void onFileClicked(int group, int child) {
        FileItem item = getItem(group, child);
        if (!selectedPaths.isEmpty()) {
            toggleSelection(item);
        } else {
            openFile(item);
        }
    }

    public final void toggleSelection(FileItem item) {
        if (!selectedPaths.remove(item.mediaPath)) {
            selectedPaths.add(item.mediaPath);
        }
        shareButton.setVisibility(selectedPaths.isEmpty() ? View.GONE : View.VISIBLE);
        fileAdapter.notifyDataSetChanged();
    }

    public final Uri uriOf(File file) {
        return FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
    }

    public final void openFile(FileItem item) {
        File file = new File(item.mediaPath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uriOf(file), mimeTypeOf(item));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, getString(R.string.option_open)));
    }

    public final void shareSelected() {
        if (selectedPaths.isEmpty()) {
            return;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        for (String path : selectedPaths) {
            uris.add(uriOf(new File(path)));
        }
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("*/*");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, getString(R.string.share_using)));
    }

    private static String mimeTypeOf(FileItem item) {
        if (item.mimeType != null) {
            return item.mimeType;
        }
        String ext = MimeTypeMap.getFileExtensionFromUrl(item.mediaPath);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        return type != null ? type : "*/*";
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A grid manager that survives the item count changing under it (the adapter is replaced as
     * results arrive).
     */
    public static class WrapContentGridLayoutManager extends GridLayoutManager {
        public WrapContentGridLayoutManager(Context context, int spanCount) {
            super(context, spanCount);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            try {
                super.onLayoutChildren(recycler, state);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }
}
