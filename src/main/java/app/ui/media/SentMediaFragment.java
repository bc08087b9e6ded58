/*
 * Lists sent files of one kind in a three-column grid and opens a tapped file. It follows the same
 * flow as the received-media screen, using its own scan codes and an "Imagesend" tag for images.
 * onCreateView reads the "name" argument into mediaType, shows the host's progress dialog and
 * calls loadMedia, which starts a MediaScanTask. onFilesDeleted then closes the dialog and fills
 * the totals, then fills the grid or reveals the empty view. onFileClicked sends images, videos
 * and GIFs to full-screen activities and hands audio and documents to FileUtils.openFile.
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
 * Fragment showing sent media files of one type
 * (Image, Video, Audio, Doc or Gif).
 */
public class SentMediaFragment extends ProgressFragment implements FileActionListener,
        FileGridAdapter.ItemClickCallback {

    /**
     * Must be one of the five kind names; it drives both loadMedia and onFileClicked, and a null
     * value makes the String switch throw.
     */
    public String mediaType;
    public RecyclerView recyclerView;
    public FileGridAdapter adapter;
    public TextView emptyView;
    public TextView countView;
    public Toolbar toolbar;
    public TextView totalSizeView, totalCountView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cleaner_gallery, container, false);

        // Sets fullscreen on the host window; this class never clears it.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Bundle arguments = getArguments();
        // The bundle must exist and carry "name", or loading fails.
        mediaType = arguments.getString("name");

        toolbar = (Toolbar) view.findViewById(R.id.tool_bar);
        // The layout's toolbar is hidden, so this screen shows none of its own.
        toolbar.setVisibility(View.GONE);

        totalCountView = (TextView) view.findViewById(R.id.total_count);
        totalSizeView = (TextView) view.findViewById(R.id.total_size);



        emptyView = (TextView) view.findViewById(R.id.noCreation);
        // Stays hidden until a result with no files arrives.
        emptyView.setVisibility(View.GONE);

        countView = (TextView) view.findViewById(R.id.count);

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_View);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false));
        adapter = new FileGridAdapter(getActivity(), this);
        recyclerView.setAdapter(adapter);

        // The dialog is shown before the scan starts so that the dismissal in onFilesDeleted finds
        // it open.
        showProgressDialog();
        loadMedia();

        return view;
    }




    /**
     * Totals are set before the dialog closes; with 9 files and "3 MB" the labels read "Total
     * Count : 9" and "Total Size : 3 MB". Codes 12, 11, 10, 13 and 14 map to Image, Video, Gif,
     * Audio and Doc; any other code changes only the totals.
     */
    @Override
    public void onFilesDeleted(ArrayList<File> mediaList, int type, String size) {

        totalCountView.setText("Total Count : " + mediaList.size());
        totalSizeView.setText("Total Size : " + size);


        ((Base_actt) getActivity()).dismissDialog();
        // type codes match the ones requested in loadMedia()
        switch (type) {
            case 12:
                mediaList.size();
                if (mediaList.size() > 0) {
                    adapter.setImages(mediaList, "Image");
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }
                break;
            case 11:
                if (mediaList.size() > 0) {
                    adapter.setImages(mediaList, "Video");
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }
                break;

            case 10:
                if (mediaList.size() > 0) {
                    adapter.setImages(mediaList, "Gif");
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }
                break;

            case 13:
                if (mediaList.size() > 0) {
                    adapter.setImages(mediaList, "Audio");
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }
                break;
            case 14:
                if (mediaList.size() > 0) {
                    adapter.setImages(mediaList, "Doc");
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }
                break;
        }

    }

    /**
     * Selection counts are not shown on this screen, so this callback does nothing.
     */
    @Override
    public void onItemsCounted(int selected, int total, long size) {

    }

    @Override
    public void onFileClicked(File file, int i) {

        // Routing uses the fragment's kind, not each file's extension.
        switch (mediaType) {
            case "Image":


                Intent intent = new Intent(getActivity(), Image_full.class);
                intent.putExtra("fileuri", file.getPath());
                intent.putExtra("position", i);
                // The "Imagesend" tag sets these extras apart from the "Imagereceived" ones sent
                // by the received-media screen.
                intent.putExtra("filename", "Imagesend");
                startActivity(intent);

                AdManager.getInstance().showInterstitialAd(getActivity());
                break;

            case "Video":
                Intent mVideoIntent = new Intent(getActivity(), Video_full_act.class).putExtra("boolean_videogallery", true).putExtra("timedate", String.valueOf(file.lastModified())).putExtra("video", file.getPath());
                startActivity(mVideoIntent);

                AdManager.getInstance().showInterstitialAd(getActivity());
                break;


            case "Gif":

                // Gif uses the video viewer with identical extras; "timedate" is the last-modified
                // epoch milliseconds as a string.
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
     * Codes 12, 11, 13, 14 and 10 must stay in step with onFilesDeleted; an unmatched kind starts
     * no scan and leaves the dialog open.
     */
    public void loadMedia() {
        // scan type codes for sent media
        switch (mediaType) {
            case "Image":

                new MediaScanTask(SentMediaFragment.this, true).runStep(12);
                break;
            case "Video":
                new MediaScanTask(SentMediaFragment.this, true).runStep(11);
                break;
            case "Audio":
                new MediaScanTask(SentMediaFragment.this, true).runStep(13);
                break;
            case "Doc":
                new MediaScanTask(SentMediaFragment.this, true).runStep(14);
                break;
            case "Gif":
                new MediaScanTask(SentMediaFragment.this, true).runStep(10);
                break;
        }
    }
}
