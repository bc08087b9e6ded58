/*
 * Plays a video file whose path comes in the launching intent, shows its name and an optional
 * timestamp, and offers share and delete actions next to a banner ad. onCreate prepares a hidden
 * copy folder under external storage and keeps its path in savePath. Sharing copies the video
 * there through copyRecursive and copyFile, which record each written path in savedPaths while
 * isSharing is set, then hands the first recorded copy to a chooser through a FileProvider uri.
 * onResume clears isSharing and restarts playback, and onDestroy deletes the whole copy folder and
 * empties savedPaths, so copies last only as long as the activity.
 */
package com.telrevan.xenderfiletransfer.sender.all_acts;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import app.ads.AdManager;
import com.app.share.activity.Base_act;
import com.github.rtoshiro.view.video.FullscreenVideoLayout;
import com.github.rtoshiro.view.video.FullscreenVideoView;
import com.telrevan.xenderfiletransfer.sender.R;

import app.core.listeners.VideoPlayCancelListener;
import app.core.listeners.VideoDeleteListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;

public class Video_play extends Base_act {


    /**
     * Formats timestamps given in epoch milliseconds; onCreate passes it a Double, which the
     * format accepts as a Number.
     */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("MMM dd, yyyy  hh:mm a");
    public File outputDir;
    /**
     * Ends up pointing at the hidden folder, because onCreate assigns it twice and the
     * hidden-folder branch runs second.
     */
    public File storyDir;
    public LinearLayout bannerContainer;
    /**
     * Directory that shared copies are written into; it equals storyPath after onCreate and is
     * deleted recursively in onDestroy.
     */
    public String savePath;
    public String storyPath;
    /**
     * Absolute paths of copies made while sharing; a freshly created file is added twice, and the
     * share handler's get(0) takes the oldest entry still present.
     */
    public ArrayList<String> savedPaths;
    public String timeDate;
    public FullscreenVideoLayout videoLayout;
    public SeekBar seekBar;
    public ImageButton fullscreenButton, playButton;

    public Uri videoUri;
    public LinearLayout shareButton, deleteButton;
    public TextView dateView, fileNameView, totalTimeView, elapsedTimeView;
    public ImageView back_img;
    /**
     * copyFile records destinations only while this is true; the share click sets it and onResume
     * clears it when the chooser returns.
     */
    public boolean isSharing = false;

    /**
     * Copies src over dest and creates dest's missing parent directories. Transfer errors are
     * printed and swallowed, and a dest whose copy failed is not kept in savedPaths.
     */
    public void copyFile(File src, File dest) throws IOException {
        if (!dest.getParentFile().exists()) {
            dest.getParentFile().mkdirs();
        }
        System.out.println("MY LOG CHECK " + "01");
        // Records the destination before any bytes move, so an existing file that is about to be
        // overwritten is shareable too.
        if (isSharing) {
            savedPaths.add(dest.getPath());
        }
        // createNewFile only makes sure the file exists; an existing file is truncated by the
        // FileOutputStream below, so in both cases dest ends up holding src's bytes.
        if (!dest.exists()) {
            dest.createNewFile();
            System.out.println("MY LOG CHECK " + "02 ggfahsdgfahj " + dest.getPath());
            if (isSharing) {
                savedPaths.add(dest.getPath());
            }
        } else {
            System.out.println("MY LOG CHECK" + " override");
        }
        System.out.println("MY LOG CHECK " + "03");
        try (FileChannel source = new FileInputStream(src).getChannel();
             FileChannel destination = new FileOutputStream(dest).getChannel()) {
            // Transferring from position 0 for source.size() bytes writes the whole source into
            // dest.
            destination.transferFrom(source, 0, source.size());
            System.out.println("MY LOG CHECK " + "04");
            System.out.println("MY LOG CHECK " + "05");
        } catch (Throwable t) {
            t.printStackTrace();
            // removeAll with a singleton drops every occurrence, including the second entry added
            // for a newly created file.
            savedPaths.removeAll(Collections.singleton(dest.getPath()));
        }
    }

    /**
     * Copies from into to/<name of from>; a directory is mirrored by recursing on each child with
     * that new directory as the target, e.g. from "/a/clip.mp4" and to "/x" give "/x/clip.mp4".
     * Any exception, such as a null child list for an unreadable directory, is printed and ends
     * that branch.
     */
    public void copyRecursive(String from, String to, boolean overwrite) {
        try {
            File src = new File(from);
            File dest = new File(to, src.getName());
            if (src.isDirectory()) {
                for (String child : src.list()) {
                    String child_from = new File(src, child).getPath();
                    String child_to = dest.getPath();
                    copyRecursive(child_from, child_to, overwrite);
                    System.out.println("my video dir if " + child_from + " " + child_to);

                }
            } else {
                copyFile(src, dest);
                System.out.println("my video dir else " + src.getPath() + " " + dest.getPath());

            }

        } catch (Exception ex) {
            System.out.println("qsdafqhakj " + ex);
            ex.printStackTrace();
        }
    }

    /**
     * Deletes depth-first so each directory is emptied before its own delete; returns false when
     * file is null or missing, or when any single delete fails, but keeps deleting the rest.
     */
    public final boolean deleteRecursive(File file) {
        System.out.println("");
        if (file == null || !file.exists()) {
            return false;
        }
        boolean ok = true;
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            // listFiles returns null when the directory cannot be listed; the directory's own
            // delete is still attempted.
            if (children != null) {
                for (File child : children) {
                    ok &= deleteRecursive(child);
                }
            }
            ok &= file.delete();
        } else if (file.isFile()) {
            ok &= file.delete();
        }
        return ok;
    }

    // Scans the story path and broadcasts the result to the gallery
    public final void scanStory() {
        // scanFile runs asynchronously, but storyPath is read at call time, so this scans the
        // visible folder set just before the call even though storyPath is reassigned afterwards.
        MediaScannerConnection.scanFile(this, new String[]{storyPath}, new String[]{"video/mp4"}, new MediaScannerConnection.OnScanCompletedListener() {


            @Override
            public void onScanCompleted(String path, Uri uri) {
                System.out.println("completed");
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                mediaScanIntent.setData(uri);
                sendBroadcast(mediaScanIntent);
            }
        });
    }

    /**
     * Same scan and broadcast as scanStory; onCreate calls it after storyPath has been switched to
     * the hidden folder.
     */
    public final void scanStoryHidden() {
        MediaScannerConnection.scanFile(this, new String[]{storyPath}, new String[]{"video/mp4"}, new MediaScannerConnection.OnScanCompletedListener() {


            @Override
            public void onScanCompleted(String path, Uri uri) {
                System.out.println("completed");
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                mediaScanIntent.setData(uri);
                sendBroadcast(mediaScanIntent);
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // The "video" extra must be a path string; the same string is read again below as a File
        // to show its name.
        videoUri = Uri.parse(intent.getStringExtra("video"));
        intent.getExtras().getBoolean("boolean_videogallery");
        savedPaths = new ArrayList<>();
        // Kept as a string of the long extra, e.g. 1000 becomes "1000", which is parsed back to
        // 1000.0 when shown.
        timeDate = intent.hasExtra("timedate") ? String.valueOf(intent.getLongExtra("timedate", 0L)) : null;
        // finish() only schedules the activity to close, so the setup below still runs for a "0"
        // uri.
        if (String.valueOf(videoUri).equalsIgnoreCase("0")) {
            finish();
        }

        setContentView(R.layout.vi_fr_polayer);

        Toolbar toolbar = findViewById(R.id.toolbar_main_video);
        toolbar.setTitle("Video Stroy");
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        dateView = findViewById(R.id.date);
        back_img = findViewById(R.id.back);
        back_img.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                finish();
            }
        });
        File file1 = new File(intent.getStringExtra("video"));
        fileNameView = findViewById(R.id.fileName);
        fileNameView.setText(file1.getName());
        videoLayout = findViewById(R.id.videoview);
        new FullscreenVideoLayout(this);
        seekBar = findViewById(R.id.vcv_seekbar);
        bannerContainer = findViewById(R.id.video_banner_ads);
        fullscreenButton = findViewById(R.id.vcv_img_fullscreen);
        playButton = findViewById(R.id.vcv_img_play);
        totalTimeView = findViewById(R.id.vcv_txt_total);
        elapsedTimeView = findViewById(R.id.vcv_txt_elapsed);
        shareButton = findViewById(R.id.share_video);
        deleteButton = findViewById(R.id.delete_video);
        bannerContainer.addView(getBannerAdView());
        videoLayout.setActivity(this);

        // Both branches only create the Livideo folder when it is missing and compute the child
        // folder's path; the child folder itself appears when copyFile's mkdirs writes the first
        // copy.
        File path = new File(Environment.getExternalStorageDirectory(), "/Livideo/");
        if (path.exists()) {
            storyDir = new File(path, "WhatsApp story livideo/");
            storyPath = storyDir.getAbsolutePath();
            storyDir.getParentFile().mkdirs();
            scanStory();
        } else {
            path.mkdir();
            storyDir = new File(path, "WhatsApp story livideo/");
            storyPath = storyDir.getAbsolutePath();
            System.out.println("my file saved path " + storyPath);
            scanStory();
        }
        // Repeats the setup for a dot-prefixed folder, overwriting storyDir and storyPath so that
        // savePath below names the hidden folder.
        File path1 = new File(Environment.getExternalStorageDirectory(), "/Livideo/");
        if (path1.exists()) {
            storyDir = new File(path1, ".WhatsApp story livideo/");
            storyPath = storyDir.getAbsolutePath();
            storyDir.getParentFile().mkdirs();
            scanStoryHidden();
        } else {
            path1.mkdir();
            storyDir = new File(path1, ".WhatsApp story livideo/");
            storyPath = storyDir.getAbsolutePath();
            System.out.println("my file saved path " + storyPath);
            scanStoryHidden();
        }
        savePath = storyPath;
        // reset() throws when the media player is not initialized.
        videoLayout.reset();
        try {
            // With autoplay set, playback starts once the player is prepared; an IOException from
            // setVideoURI is only printed.
            videoLayout.setVideoURI(videoUri);
            videoLayout.setShouldAutoplay(true);
        } catch (IOException e) {
            e.getMessage();
            e.printStackTrace();
        }

        shareButton.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                isSharing = true;
                videoLayout.pause();
                if (videoUri != null && savePath != null) {
                    copyRecursive(videoUri.getPath(), savePath, true);
                    if (savedPaths != null && !savedPaths.isEmpty()) {
                        savedPaths.size();
                        Activity activity = Video_play.this;
                        // getUriForFile needs a provider declared with this authority whose
                        // configured paths cover the copy, otherwise it throws
                        // IllegalArgumentException.
                        Uri fileUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", new File(savedPaths.get(0)));
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("text/plain");
                        shareIntent.putExtra(Intent.EXTRA_TEXT,
                                "Download this cool app from https://play.google.com/store/apps/details?id=" + activity.getPackageName());
                        // This replaces the earlier "text/plain" type, while the text extra is
                        // still sent alongside the stream.
                        shareIntent.setType("video/*");
                        shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                        // Lets the app chosen in the chooser read the content uri.
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        activity.startActivity(Intent.createChooser(shareIntent, "Share Image"));
                    }
                }
            }
        });
        if (timeDate != null) {
            // DATE_FORMAT receives the parsed millisecond value, so "0" would show the epoch in
            // the device's time zone.
            dateView.setText(DATE_FORMAT.format(Double.parseDouble(timeDate)));
        }
        deleteButton.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                System.out.println("my uri is here delete " + videoUri);
                // Playback is paused before the dialog; its buttons are handled by the two
                // listener classes, each given this activity.
                videoLayout.pause();
                AlertDialog.Builder builder = new AlertDialog.Builder(Video_play.this);
                builder.setTitle(getResources().getString(R.string.delete_video));
                builder.setMessage(getResources().getString(R.string.video_delete_msg));
                builder.setPositiveButton(getResources().getString(R.string.yes), new VideoDeleteListener(Video_play.this));
                builder.setNegativeButton(getResources().getString(android.R.string.no), new VideoPlayCancelListener(Video_play.this));
                builder.create().show();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AdManager.getInstance().verify();

        // Removes every copy made for sharing, together with the hidden folder itself.
        if (savePath != null) {
            deleteRecursive(new File(savePath));
            savedPaths.size();
        }
        savedPaths.clear();
        savedPaths.size();
    }

    @Override
    public void onPause() {
        super.onPause();
        System.out.println("on pause");
    }

    @Override
    public void onRestart() {
        super.onRestart();
        System.out.println("on restart");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning from the share chooser comes through here, so copies made by later calls to
        // copyFile are not recorded until the next share click sets the flag again.
        isSharing = false;
        System.out.println("on resume");
        System.out.println("on resume my uri is here delete " + videoUri);
        videoLayout.start();
    }
}
