/*
 * Shows image folders, the MediaStore buckets, as a three-column grid and reports a tapped folder
 * to the host activity. onAttach creates the adapter over the buckets list and requires the host
 * to implement BucketClickListener. onCreateView builds the grid and the click handlers.
 * onViewCreated then queries all images newest first, makes one MediaItem with an image count for
 * each bucket not yet seen, and gives the list to the adapter.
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

import com.telrevan.xenderfiletransfer.sender.R;

import java.io.File;
import java.util.ArrayList;

import app.core.tasks.MediaItem;
import app.core.tasks.MediaProjections;
import app.transfer.send.core.utils.callbacks.BucketClickListener;
import app.media.adapter.BucketAdapter;
import app.media.adapter.ItemSpacingDecoration;

public class BucketGridFragment extends Fragment {
    public RecyclerView mRecyclerView;
    public BucketAdapter mAdapter;
    public ProgressBar progressBar;
    public TextView txt_nodata;
    public BucketClickListener bucketClickListener;

    /**
     * This list is shared with the adapter from onAttach. onViewCreated empties it first, so
     * recreating the view rebuilds the list instead of appending to it.
     */
    public ArrayList<MediaItem> buckets = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The adapter exists before any view is made, so onCreateView can attach it and set its
        // listeners.
        mAdapter = new BucketAdapter(getActivity(), buckets, false);
        try {
            // The host must implement BucketClickListener; otherwise the cast fails and the attach
            // stops with a ClassCastException that names the context.
            bucketClickListener = (BucketClickListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement IBucketClick");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_fra, container, false);

        // Initialize RecyclerView
        mRecyclerView = view.findViewById(R.id.recycler_view); // Find RecyclerView in layout
        progressBar = view.findViewById(R.id.progressBar); // Find ProgressBar in layout
        txt_nodata = view.findViewById(R.id.txt_nodata); // Find TextView for no data in layout

        // Set up the RecyclerView with a GridLayoutManager
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(), 3));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);

        // Add item spacing decoration
        mRecyclerView.addItemDecoration(new ItemSpacingDecoration(10));

        // Set the adapter to the RecyclerView
        mRecyclerView.setAdapter(mAdapter);

        // Set click listeners
        mAdapter.itemLongClickListener = new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Handle long item click
                return true;
            }
        };

        mAdapter.itemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The tapped position indexes the adapter's current mediaItems, and the bucket
                // title is passed with the constant 1 to the host's onBucketClick.
                MediaItem mediaItems = mAdapter.mediaItems.get(i);
                if (bucketClickListener != null) {
                    bucketClickListener.onBucketClick(1,mediaItems.title);
                }
            }
        };

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Clear existing data
        buckets.clear();

        // Query MediaStore for image buckets
        Cursor cursor = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaProjections.imageProjection, null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC");

        if (cursor != null) {
            while (cursor.moveToNext()) {
                try {
                    int bucketID = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID));
                    String title = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));

                    String coverData = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    long taken = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED));

                    MediaItem mediaItem = new MediaItem(bucketID, title, coverData);

                    // contains relies on MediaItem equality, so that class decides whether rows of
                    // one bucket collapse into one entry. Because rows arrive newest first, the
                    // entry kept for a bucket is built from its newest image.
                    if (!buckets.contains(mediaItem)) {
                        // Each new bucket costs one extra query to count its images.
                        int a = countImagesInBucket(mediaItem.mediaId);
                        mediaItem.count = a;

                        // A bucket whose parent folder no longer exists on disk is left out, even
                        // though MediaStore still lists it.
                        File folder = new File(mediaItem.path).getParentFile();
                        if (folder.exists()) {
                            buckets.add(mediaItem);
                        }
                    }
                } catch (Throwable e) {
                    // On any error the cursor is closed before the error is rethrown, so the
                    // failure propagates out of onViewCreated with the cursor closed.
                    cursor.close();
                    throw e;
                }
            }
        }

        // With a null cursor the adapter is not updated and the progress bar stays visible.
        if (cursor != null) {
            // With no buckets to show, the no-data text is displayed in place of the grid.
            mAdapter.mediaItems = buckets;
            mAdapter.notifyDataSetChanged();
            progressBar.setVisibility(View.GONE);
            if (buckets.isEmpty()) {
                txt_nodata.setVisibility(View.VISIBLE);
            }
        }

        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Counts the images MediaStore lists for one bucket by querying with a BUCKET_ID selection and
     * returning the row count; for example, a bucket with 12 images returns 12. A null cursor or
     * any exception gives 0.
     */
    public int countImagesInBucket(int bucketId) {
        try {
            String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_ID};
            // The id is written into the selection as a quoted literal, so bucket 42 gives
            // BUCKET_ID = "42".
            String selection = MediaStore.Images.Media.BUCKET_ID + " = \"" + bucketId + "\"";
            Cursor cursor = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, null, null);

            if (cursor != null) {
                int count = cursor.getCount();
                cursor.close();
                return count;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}
