/*
 * Lists the device's video folders in a three-column grid and passes a tapped folder's title to
 * the host activity. onAttach builds the BucketAdapter over the shared buckets list and requires
 * the host to implement BucketClickListener. onCreateView wires the grid and its click handlers.
 * onViewCreated queries MediaStore for all external videos, newest first, collapses the rows into
 * distinct MediaItem entries, counts each entry's videos with countBucketItems and hands the list
 * to the adapter. All of these queries run synchronously inside onViewCreated.
 */
package app.gallery.album;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.tasks.MediaItem;
import app.core.tasks.MediaProjections;
import app.transfer.send.core.utils.callbacks.BucketClickListener;
import app.media.adapter.BucketAdapter;
import app.media.adapter.ItemSpacingDecoration;

import com.telrevan.xenderfiletransfer.sender.R;

import java.io.File;
import java.util.ArrayList;

public class VideoBucketFragment extends Fragment {
    /**
     * Shared with the adapter from onAttach, and cleared at the start of each onViewCreated so a
     * recreated view does not list folders twice.
     */
    public ArrayList<MediaItem> buckets = new ArrayList<>();
    public BucketAdapter adapter;
    public RecyclerView recyclerView;
    public BucketClickListener bucketClickListener;
    public ProgressBar progressBar;
    public TextView emptyView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        adapter = new BucketAdapter(getActivity(), buckets, true);
        adapter.loader = this;
        try {
            // A host that does not implement BucketClickListener makes attach fail with a
            // ClassCastException naming the context.
            bucketClickListener = (BucketClickListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement IBucketClick");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.tab_fra, container, false);
        recyclerView = root.findViewById(R.id.recycler_view);
        progressBar = root.findViewById(R.id.progressBar);
        emptyView = root.findViewById(R.id.txt_nodata);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(), 3));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new ItemSpacingDecoration(10));
        recyclerView.setAdapter(adapter);
        adapter.itemLongClickListener = new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Long presses are reported as handled but do nothing.
                return true;
            }
        };
        adapter.itemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                MediaItem item = adapter.mediaItems.get(i);
                if (bucketClickListener != null) {
                    // Sends code 2 together with the folder's title; what the code means is up to
                    // the listener.
                    bucketClickListener.onBucketClick(2, item.title);
                }
            }
        };
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        buckets.clear();
        // Rows are sorted by datetaken descending, so the first row seen for each folder is its
        // newest video.
        Cursor query = getActivity().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaProjections.videoProjection, null, null, "datetaken DESC");
        if (query != null) {
            while (query.moveToNext()) {
                try {
                    // Each row becomes a MediaItem built from the bucket id, folder name and file
                    // path, with column indexes looked up again on every row.
                    MediaItem mediaItem = new MediaItem(query.getInt(query.getColumnIndex("bucket_id")),
                            query.getString(query.getColumnIndex("bucket_display_name")),
                            query.getString(query.getColumnIndex("_data")));
                    long j = query.getLong(query.getColumnIndex("date_added"));
                    // Duplicates are found through MediaItem's equality, so only rows that match
                    // no kept entry are counted and checked.
                    if (!buckets.contains(mediaItem)) {
                        // This runs one more query for each new entry; for example, ten folders
                        // mean ten extra count queries.
                        mediaItem.count = countBucketItems(mediaItem.mediaId);
                        // Entries whose file's parent directory does not exist are dropped, even
                        // though their count has already been computed.
                        if (new File(mediaItem.path).getParentFile()
                                .exists()) {
                            buckets.add(mediaItem);
                        }
                    }
                } catch (Throwable e) {
                    // Closes the cursor before rethrowing, so a failing row does not leave it
                    // open.
                    query.close();
                    throw e;
                }
            }
        }
        // With zero rows the adapter is left as it was and the empty view is shown.
        if (query != null && query.getCount() > 0) {
            // The adapter receives the same list object, not a copy.
            adapter.mediaItems = buckets;
            adapter.notifyDataSetChanged();
        }
        progressBar.setVisibility(View.GONE);
        // This is also true when the cursor had rows but the existence check dropped every folder.
        if (buckets.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        }

        if (query != null) {
            query.close();
        }
    }

    // Returns how many videos the media store holds for the given bucket.
    public int countBucketItems(int bucketId) {
        try {
            String[] projection = new String[]{ MediaStore.Video.Media.DATA, MediaStore.Video.Media.BUCKET_ID };
            // Counts rows whose bucket_id matches: for example, bucket 42 gives the selection
            // bucket_id = "42". Only the row count is used, not the projected columns.
            Cursor cur = getActivity().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection,
                    "bucket_id = \"" + bucketId + "\"", null, null);
            if (cur != null) {
                int result = cur.getCount();
                cur.close();
                return result;
            } else if (cur != null) {
                cur.close();
            }
            // A null cursor gives 0, and any exception is printed and also gives 0, so a failed
            // count looks the same as an empty folder.
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
