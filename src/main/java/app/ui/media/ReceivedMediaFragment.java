/*
 * Lists received files of one kind in a three-column grid and opens a tapped file. onCreateView
 * reads the "name" argument into mediaType, binds the views, shows the host activity's progress
 * dialog, then calls loadMedia, which starts a MediaScanTask with a numeric code for that kind.
 * onFilesDeleted handles a file list tagged with one of those codes: it closes the dialog, fills
 * the totals, and fills the grid or reveals the empty view. onFileClicked routes taps by
 * mediaType, and the host activity must be a Base_actt for the dialog calls to work.
 */
package app.ui.media;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import app.core.MediaScanTask;
import app.gallery.adapter.FileGridAdapter;
import app.callback.FileActionListener;
import app.ui.progress.ProgressFragment;
import app.gallery.util.FileUtils;

import com.app.whatsapp.cleaner.activity.activity.Image_full;
import com.app.whatsapp.cleaner.activity.activity.Video_full_act;
import com.app.whatsapp.cleaner.activity.base.Base_actt;
import com.telrevan.xenderfiletransfer.sender.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Fragment showing received media files of one type
 * (Image, Video, Audio, Doc or Gif).
 */
public class ReceivedMediaFragment extends ProgressFragment implements FileActionListener,
        FileGridAdapter.ItemClickCallback {

    /**
     * One of "Image", "Video", "Audio", "Doc" or "Gif"; it selects both the scan code and the
     * click routing, and any other value matches no case in either switch.
     */
    public String mediaType;
    /**
     * Static, so every instance shares it and the last onCreateView to run overwrites it.
     */
    public static TextView countView;
    public RecyclerView recyclerView;
    public FileGridAdapter adapter;
    public TextView emptyView;
    public Toolbar toolbar;
    public TextView totalSizeView, totalCountView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cleaner_gallery, container, false);

        // The flag value equals the mask, so this turns fullscreen on for the host window, and
        // nothing in this class turns it off.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Bundle arguments = getArguments();
        // Arguments must be present; a missing bundle throws here, and a missing "name" leaves
        // mediaType null, so the String switch in loadMedia throws.
        mediaType = arguments.getString("name");

        toolbar = (Toolbar) view.findViewById(R.id.tool_bar);
        totalCountView = (TextView) view.findViewById(R.id.total_count);
        totalSizeView = (TextView) view.findViewById(R.id.total_size);

        toolbar.setVisibility(View.GONE);


        emptyView = (TextView) view.findViewById(R.id.noCreation);
        emptyView.setVisibility(View.GONE);

        countView = (TextView) view.findViewById(R.id.count);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_View);
        // Three columns, scrolling vertically, with no reversed order.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false));
        adapter = new FileGridAdapter(getActivity(), this);
        recyclerView.setAdapter(adapter);

        // The dialog is shown before the scan starts so that onFilesDeleted has one to dismiss; if
        // the scan reported back before this call, the dialog would open afterwards and stay up.
        showProgressDialog();
        loadMedia();

        return view;
    }

    @Override
    public void onDestroyView() {
        // Runs before super.onDestroyView so getView still returns this view, and it clears the
        // shared field only if it still points at this fragment's view, leaving a newer instance's
        // reference alone.
        if (getView() != null && countView == getView().findViewById(R.id.count)) {
            countView = null;
        }
        super.onDestroyView();
    }




    /**
     * The size arrives already formatted and is shown as given; for 4 files and "12 MB" the labels
     * read "Total Count : 4" and "Total Size : 12 MB". Codes 1, 2, 7, 3 and 5 map to Image, Video,
     * Gif, Audio and Doc; any other code updates the totals but leaves the grid and empty view
     * alone.
     */
    @Override
    public void onFilesDeleted(ArrayList<File> mediaList, int type, String size) {
        ((Base_actt) getActivity()).dismissDialog();

        totalCountView.setText("Total Count : " + mediaList.size());
        totalSizeView.setText("Total Size : " + size);

        // type codes match the ones requested in loadMedia()
        switch (type) {

            case 1:
                mediaList.size();
                if (mediaList.size() > 0) {
                    adapter.setImages(mediaList, "Image");
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }
                break;

            case 2:
                if (mediaList.size() > 0) {
                    adapter.setImages(mediaList, "Video");
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }
                break;

            case 7:
                if (mediaList.size() > 0) {
                    adapter.setImages(mediaList, "Gif");
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }
                break;

            case 3:
                if (mediaList.size() > 0) {
                    adapter.setImages(mediaList, "Audio");
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }
                break;

            case 5:
                if (mediaList.size() > 0) {
                    adapter.setImages(mediaList, "Doc");
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }
                break;
        }

    }

    @Override
    public void onItemsCounted(int selected, int total, long size) {

    }

    @Override
    public void onFileClicked(File file, int i) {

        // Routing follows the fragment's kind, not the file's extension.
        switch (mediaType) {
            case "Image":


                Intent intent = new Intent(getActivity(), Image_full.class);
                intent.putExtra("fileuri", file.getPath());
                intent.putExtra("position", i);
                intent.putExtra("filename", "Imagereceived");
                startActivity(intent);

                AdManager.getInstance().showInterstitialAd(getActivity());
                break;

            case "Video":
                // Gif uses the same viewer and extras as Video; "timedate" is the last-modified
                // time in epoch milliseconds as a decimal string, which is "0" for a missing file.
                Intent mVideoIntent = new Intent(getActivity(), Video_full_act.class).putExtra("boolean_videogallery", true).putExtra("timedate", String.valueOf(file.lastModified())).putExtra("video", file.getPath());
                startActivity(mVideoIntent);

                AdManager.getInstance().showInterstitialAd(getActivity());
                break;


            case "Gif":

                Intent mVideoIntent111 = new Intent(getActivity(), Video_full_act.class).putExtra("boolean_videogallery", true).putExtra("timedate", String.valueOf(file.lastModified())).putExtra("video", file.getPath());
                startActivity(mVideoIntent111);

                AdManager.getInstance().showInterstitialAd(getActivity());
                break;


            case "Audio":
                //play audio

                FileUtils.openFile(file.getPath(), getActivity());
                break;

            case "Doc":
                //open doc file

                FileUtils.openFile(file.getPath(), getActivity());
                break;
        }
    }

    @Override
    public void onSelectionChanged(int count) {
    }


    /**
     * Codes 1, 2, 3, 5 and 7 must agree with the cases in onFilesDeleted; an unknown mediaType
     * starts no scan, so nothing closes the dialog opened in onCreateView.
     */
    public void loadMedia() {

        // scan type codes for received media
        switch (mediaType) {
            case "Image":

                new MediaScanTask(ReceivedMediaFragment.this, true).runStep(1);
                break;
            case "Video":
                new MediaScanTask(ReceivedMediaFragment.this, true).runStep(2);
                break;
            case "Audio":
                new MediaScanTask(ReceivedMediaFragment.this, true).runStep(3);
                break;
            case "Doc":
                new MediaScanTask(ReceivedMediaFragment.this, true).runStep(5);
                break;
            case "Gif":
                new MediaScanTask(ReceivedMediaFragment.this, true).runStep(7);
                break;
        }
    }



}
