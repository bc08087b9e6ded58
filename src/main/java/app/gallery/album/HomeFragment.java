package app.gallery.album;

import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrevan.xenderfiletransfer.sender.R;
import com.telrevan.xenderfiletransfer.sender.all_acts.Change_store;
import com.telrevan.xenderfiletransfer.sender.all_acts.MainActivity2;
import com.telrevan.xenderfiletransfer.sender.all_acts.Send_act;

import app.util.ApkActions;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Files tab: a folder browser that starts at the "directory" argument (the storage root when it
 * is absent). pathLayout holds one breadcrumb entry per folder level from the start folder down.
 * A tap opens a folder or selects a file in the host; a long press selects a folder. Under
 * Change_store the shown folder is the chosen selectedPath.
 */
public class HomeFragment extends Fragment {

    public LinearLayout pathLayout;
    public RecyclerView recyclerView;
    public TextView emptyView;
    public File rootDir;
    public File currentDir;
    public List<File> files = new ArrayList<>();
    public FileAdapter adapter = new FileAdapter();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.send_home_files, container, false);
        pathLayout = view.findViewById(R.id.path_layout);
        emptyView = view.findViewById(R.id.txt_nodata);
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        String directory = getArguments() != null ? getArguments().getString("directory") : null;
        if (directory == null && getActivity() != null) {
            directory = getActivity().getIntent().getStringExtra("directory");
        }
        rootDir = directory != null ? new File(directory) : Environment.getExternalStorageDirectory();
        openDirectory(currentDir != null ? currentDir : rootDir);
        return view;
    }

    /**
     * Lists dir (folders first, then by name; hidden entries only when Send_act.showHidden) and
     * rebuilds the breadcrumb.
     */
    public void openDirectory(File dir) {
        currentDir = dir;
        files.clear();
        File[] list = dir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                return Send_act.showHidden || !file.isHidden();
            }
        });
        if (list != null) {
            files.addAll(Arrays.asList(list));
            Collections.sort(files, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    if (a.isDirectory() != b.isDirectory()) {
                        return a.isDirectory() ? -1 : 1;
                    }
                    return a.getName().compareToIgnoreCase(b.getName());
                }
            });
        }
        adapter.notifyDataSetChanged();
        if (emptyView != null) {
            emptyView.setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
        }
        if (getActivity() instanceof Change_store) {
            ((Change_store) getActivity()).selectedPath = dir.getAbsolutePath();
        }
        updatePath();
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    public final void updatePath() {
        if (pathLayout == null) {
            return;
        }
        pathLayout.removeAllViews();
        List<File> levels = new ArrayList<>();
        for (File f = currentDir; f != null; f = f.getParentFile()) {
            levels.add(0, f);
            if (f.equals(rootDir)) {
                break;
            }
        }
        for (final File level : levels) {
            TextView crumb = new TextView(getActivity());
            crumb.setText((level.equals(rootDir) ? level.getName() : " > " + level.getName()));
            crumb.setPadding(8, 8, 8, 8);
            crumb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openDirectory(level);
                }
            });
            pathLayout.addView(crumb);
        }
    }

    /**
     * Goes one folder up, never above the start folder.
     */
    public void navigateUp() {
        if (currentDir != null && !currentDir.equals(rootDir) && currentDir.getParentFile() != null) {
            openDirectory(currentDir.getParentFile());
        }
    }

    /**
     * Selects or unselects file in the host; returns true when it was added.
     */
    public final boolean toggle(File file, View row) {
        FragmentActivity host = getActivity();
        boolean added = false;
        if (host instanceof Send_act) {
            added = ((Send_act) host).selectFile(file.getAbsolutePath(), file);
            if (added) {
                ((Send_act) host).animate(row);
            }
        } else if (host instanceof MainActivity2) {
            added = ((MainActivity2) host).selectFile(file.getAbsolutePath(), file);
            if (added) {
                ((MainActivity2) host).animate(row);
            }
        }
        adapter.notifyDataSetChanged();
        return added;
    }

    public final boolean isSelected(File file) {
        FragmentActivity host = getActivity();
        if (host instanceof Send_act) {
            return ((Send_act) host).isFileSelected(file.getAbsolutePath());
        } else if (host instanceof MainActivity2) {
            return ((MainActivity2) host).isSelectedPath(file.getAbsolutePath());
        }
        return false;
    }

    public class FileHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView name;
        public final TextView size;
        public final View check;

        public FileHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.img_category);
            name = view.findViewById(R.id.txt_medianame);
            size = view.findViewById(R.id.txt_mediasize);
            check = view.findViewById(R.id.checkTextViewFromMediaChooserGridItemRowView);
        }
    }

    public class FileAdapter extends RecyclerView.Adapter<FileHolder> {
        @NonNull
        @Override
        public FileHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new FileHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.send_home_file_row, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull final FileHolder holder, int position) {
            final File file = files.get(position);
            holder.icon.setImageResource(file.isDirectory() ? R.drawable.fmanager_ic_launcher_folder : R.drawable.fmanager_ic_launcher_file);
            holder.name.setText(file.getName());
            holder.size.setText(file.isDirectory() ? "" : ApkActions.formatSize(holder.itemView.getContext(), file.length()));
            holder.check.setVisibility(isSelected(file) ? View.VISIBLE : View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (file.isDirectory()) {
                        openDirectory(file);
                    } else {
                        toggle(file, v);
                    }
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    toggle(file, v);
                    return true;
                }
            });
        }

        @Override
        public int getItemCount() {
            return files.size();
        }
    }
}
