/*
 * Plays one video passed in the launching Intent and offers share, post-to-WhatsApp and delete
 * actions around it. onCreate reads the "video" URI and flags, wires the views, prepares a temp
 * folder under external storage in tempPath/savePath, and starts autoplay. The share and status
 * handlers set collectPaths, call copyRecursive, which reaches copyFile, and copyFile appends
 * destination paths to savedFiles. The handlers then read the first entry, wrap it in a
 * FileProvider URI and send it out. onDestroy deletes the temp folder and empties savedFiles, and
 * onResume clears collectPaths and restarts playback.
 */
package com.app.whatsapp.cleaner.activity.activity;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import app.ads2.BannerProvider;
import app.gallery.dialog.VideoCancelListener;
import app.gallery.dialog.VideoDeleteListener;
import app.gallery.util.SizeCountPrefs;

import com.github.rtoshiro.view.video.FullscreenVideoLayout;
import com.telrevan.xenderfiletransfer.sender.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;

public class Video_full_act extends AppCompatActivity {

    public FullscreenVideoLayout videoLayout;
    public LinearLayout shareLayout, statusLayout, savedLayout, deleteLayout;
    public ImageButton playButton, fullscreenButton;
    public Uri videoUri;
    public String timeDate;
    /**
     * Destination paths that copyFile records while collectPaths is true; the share handlers only
     * read index 0.
     */
    public ArrayList<String> savedFiles;
    public LinearLayout adContainer;
    public Uri shareUri;
    public File tempDir;
    /**
     * Set to the same value as tempPath, so every share copy lands in the temp folder that
     * onDestroy removes.
     */
    public String savePath;
    public String tempPath;
    public File tempFile;
    public TextView totalTimeView, elapsedTimeView;
    public SeekBar seekBar;
    public SizeCountPrefs prefs;
    /**
     * Read from the "boolean_videogallery" extra; it decides whether the saved button or the
     * delete button is hidden.
     */
    public boolean fromGallery = false;
    /**
     * Set to true by both share handlers before copying and reset to false in onResume. While
     * true, copyFile records paths instead of bumping the saved counter.
     */
    public boolean collectPaths = false;
    public ImageView backArrow;
    public TextView dateView;
    /**
     * Renders the "timedate" extra, read as epoch milliseconds, as the date line in the toolbar
     * area.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd, yyyy  hh:mm a");

    /**
     * Copies one file's bytes to destFile, creating parent folders and the file as needed. Passing
     * flag as true suppresses the "already saved" toast when the target exists. Failures are
     * caught here and logged, not rethrown.
     */
    public void copyFile(File sourceFile, File destFile, boolean flag) throws IOException {
        FileChannel source = null;
        FileChannel destination = null;
        // The temp folder itself is never created in onCreate, so this mkdirs call is what makes
        // the folder on the first copy.
        if (!destFile.getParentFile().exists())
            destFile.getParentFile().mkdirs();
        System.out.println("MY LOG CHECK 01");
        // The path is recorded before the existence check, so a target left over from an earlier
        // share is still in savedFiles and can be shared again.
        if (collectPaths) {
            savedFiles.add(destFile.getPath());
        }
        if (!destFile.exists()) {
            destFile.createNewFile();
            System.out.println("MY LOG CHECK 02 ggfahsdgfahj " + destFile.getPath());
            if (collectPaths) {
                savedFiles.add(destFile.getPath());

            } else {
                // This runs only for a real save, not a share copy: it bumps the "_saved_video_count"
                // counter and sets "downloadbool". The delete button undoes both.
                int x = prefs.prefs.getInt("_saved_video_count", 0);
                x++;
                prefs.editor.putInt("_saved_video_count", x);
                prefs.editor.commit();

                prefs.editor.putBoolean("downloadbool", true);
                prefs.editor.commit();
                Toast.makeText(Video_full_act.this, "Saved Video", Toast.LENGTH_LONG).show();

            }

        } else {
            System.out.println("MY LOG CHECK override");

            // When the target already exists, the copy below still runs and overwrites it.
            if (!flag)
                Toast.makeText(Video_full_act.this, "This video is already saved ", Toast.LENGTH_LONG).show();


        }

        try {
            System.out.println("MY LOG CHECK 03");
            source = new FileInputStream(sourceFile).getChannel();

            // FileOutputStream truncates an existing destination, so a repeated share rewrites the
            // file from the start.
            destination = new FileOutputStream(destFile).getChannel();
            try {
                // Transfers the whole source, from position 0 for source.size() bytes, into the
                // destination channel.
                destination.transferFrom(source, 0, source.size());
                source.close();
                System.out.println("MY LOG CHECK 04");
                System.out.println("MY LOG CHECK 05");
                destination.close();
            } catch (Throwable th) {
                if (source != null) {
                    source.close();
                    System.out.println("MY LOG CHECK 04");
                }
                if (destination != null) {
                    System.out.println("MY LOG CHECK 05");
                    destination.close();
                }
                throw th;
            }
        } catch (Throwable th) {
            if (source != null)
                source.close();
            th.printStackTrace();
            // On any failure every occurrence of this path is dropped from savedFiles, so the
            // share handlers skip a half-written copy; an empty list means nothing is sent.
            savedFiles.removeAll(Collections.singleton(destFile.getPath()));
        }


    }


    /**
     * Mirrors sourcePath under targetPath, keeping its name. For example, /a/b/clip.mp4 with
     * targetPath T becomes T/clip.mp4. A folder /a/dir becomes T/dir, and its children go into
     * T/dir/. Any exception is printed and swallowed.
     */
    public void copyRecursive(String sourcePath, String targetPath,boolean flag) {
        try {
            File srcFile = new File(sourcePath);
            File destFile = new File(targetPath, srcFile.getName());
            if (srcFile.isDirectory()) {
                // For a folder, each child recurses with the new subfolder path as its target, so
                // the tree shape is kept.
                for (String f : srcFile.list()) {
                    String sourcePath1 = new File(srcFile, f).getPath();
                    String targetPath1 = destFile.getPath();
                    copyRecursive(sourcePath1, targetPath1,flag);
                    System.out.println("my video dir if " + sourcePath1 + " " + targetPath1);

                }
            } else {
                copyFile(srcFile, destFile,flag);
                System.out.println("my video dir else " + srcFile.getPath() + " " + destFile.getPath());
            }
        } catch (Exception e) {
            System.out.println("qsdafqhakj " + e);
            e.printStackTrace();
        }
    }


    /**
     * Deletes a file or a whole tree depth-first. It returns true only if every entry and the root
     * were removed, and false for null or a missing path.
     */
    public final boolean deleteRecursive(File file) {
        System.out.println("");
        if ((file != null) && (file.exists())) {
            boolean isDirectory = file.isDirectory();
            boolean deleted = true;
            if (isDirectory) {
                // listFiles can return null, for example on an I/O error, and that case is counted
                // as an empty folder.
                File[] files = file.listFiles();
                int i = files == null ? 0 : files.length;
                for (int j = 0; j < i; j++)
                    deleted = deleted & deleteRecursive(files[j]);
                deleted &= file.delete();
            } else if (file.isFile()) {
                deleted &= file.delete();
            }
            return deleted;
        }
        return false;
    }

    /**
     * Asks the media scanner to index the temp path as video/mp4. When the scan finishes, it also
     * broadcasts the resulting URI with ACTION_MEDIA_SCANNER_SCAN_FILE.
     */
    public final void scanMedia() {

        String[] paths = new String[]{tempPath};
        String[] mimeTypes = new String[]{"video/mp4"};
        MediaScannerConnection.scanFile(this, paths, mimeTypes, new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public void onScanCompleted(final String path, final Uri uri) {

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

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent videoIntent = getIntent();
        String videopathToString = videoIntent.getStringExtra("video");
        videoIntent.getStringExtra("videopath");
        Uri xxx = Uri.parse(videopathToString);
        // getExtras() supplies the flag; getBoolean falls back to false when the key is absent.
        fromGallery = videoIntent.getExtras().getBoolean("boolean_videogallery");
        System.out.println("my boolean_videogallery " + fromGallery);

        videoUri = xxx;

        // savedFiles is created before the early finish below, so onDestroy can still clear it
        // when the screen was never built.
        savedFiles = new ArrayList<String>();

        timeDate=videoIntent.getStringExtra("timedate");
        System.out.println("VideoActivity.onCreate " + videoUri + " "+timeDate);

        // A "0" extra means there is nothing to play, so the activity finishes without building
        // the screen.
        if (String.valueOf(videoUri).equalsIgnoreCase("0")) {
            finish();
            return;

        }


        // Everything from here runs only for a real video.
        setContentView(R.layout.video_lay_new);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_main_video);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        backArrow = (ImageView) findViewById(R.id.back_arrow);
        dateView = (TextView) findViewById(R.id.date);

        videoLayout = (FullscreenVideoLayout) findViewById(R.id.videoview);

        FullscreenVideoLayout videoplayerView = new FullscreenVideoLayout(this);

        seekBar = (SeekBar) findViewById(R.id.vcv_seekbar);
        adContainer = (LinearLayout) findViewById(R.id.video_banner_ads);
        fullscreenButton = (ImageButton) findViewById(R.id.vcv_img_fullscreen);
        playButton = (ImageButton) findViewById(R.id.vcv_img_play);
        totalTimeView = (TextView) findViewById(R.id.vcv_txt_total);
        elapsedTimeView = (TextView) findViewById(R.id.vcv_txt_elapsed);
        shareLayout = (LinearLayout) findViewById(R.id.share_video);
        statusLayout = (LinearLayout) findViewById(R.id.set_status_video);
        savedLayout = (LinearLayout) findViewById(R.id.saved_video);
        deleteLayout = (LinearLayout) findViewById(R.id.delete_video);
        prefs = new SizeCountPrefs(Video_full_act.this);
        adContainer.addView(BannerProvider.getInstance().getBannerView(Video_full_act.this));

        videoLayout.setActivity(this);

        // The temp folder is my_gallery/.WhatsApp story temp. Both branches give tempPath the same
        // value, and both call scanMedia before any copy exists.
        File file=new File(Environment.getExternalStorageDirectory(),"/my_gallery/");
        if(  file.exists()  )
        {
            tempDir = new File(file,".WhatsApp story temp/");
            tempPath=tempDir.getAbsolutePath();
            // tempDir's parent is my_gallery itself, so this only ensures my_gallery exists; the
            // temp folder is created later by copyFile.
            tempDir.getParentFile().mkdirs();
            scanMedia();

        }
        else{
            file.mkdir();
            tempDir = new File(file,".WhatsApp story temp/");
            tempPath=tempDir.getAbsolutePath();
            System.out.println("my file saved path "+tempPath);
            scanMedia();

        }
        savePath = tempPath;

        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // INVISIBLE hides the button but keeps its layout space, so the remaining buttons do not
        // shift.
        if (fromGallery) {
            savedLayout.setVisibility(View.INVISIBLE);
        } else {
            deleteLayout.setVisibility(View.INVISIBLE);
        }

        try {
            // Autoplay is enabled after the URI is set; an IOException from setVideoURI is only
            // printed, and the screen stays open without playback.
            videoLayout.setVideoURI(videoUri);
            boolean s = true;
            videoLayout.setShouldAutoplay(s);
        } catch (IOException e) {
            e.printStackTrace();
        }


        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches copyFile into path-collecting mode; onResume switches it back after the
                // user returns from the chooser.
                collectPaths = true;
                videoLayout.pause();
                boolean flag = true;
                if (videoUri != null) {
                    if (savePath != null) {
                        copyRecursive(videoUri.getPath(), savePath, flag);

                        if (savedFiles != null && !savedFiles.isEmpty()) {
                            int x = savedFiles.size();
                            // The loop body runs once, so only the first collected path is shared.
                            for (int i = 0; i < 1; i++) {
                                String path = savedFiles.get(i);
                                File file = new File(path);
                                // The authority must match a FileProvider declared for this
                                // package. getUriForFile throws IllegalArgumentException if the
                                // file lies outside that provider's configured paths.
                                String authority = getApplicationContext().getPackageName() + ".provider";
                                Uri uri = FileProvider.getUriForFile(Video_full_act.this, authority, file);
                                Image_full.share(Video_full_act.this, uri, "video/*");


                            }
                        }
                    }
                }

            }
        });


        // Long.parseLong throws NumberFormatException if the extra is not numeric; without the
        // extra the label reads "Preview".
        if(timeDate!=null)

            dateView.setText(dateFormat.format(Long.parseLong(timeDate)));
        else
            dateView.setText("Preview");





        statusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoLayout.pause();
                // Playback is paused while the confirm dialog is up; "no" resumes it and "yes"
                // leaves it paused.
                AlertDialog.Builder builder = new AlertDialog.Builder(Video_full_act.this);
                builder.setTitle(getResources().getString(R.string.share));
                builder.setMessage(getResources().getString(R.string.story_post_msg));

                builder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        boolean flag = true;
                        collectPaths = true;
                        // The order matters: collectPaths is set first, so the copy fills
                        // savedFiles, which the block below reads.
                        copyRecursive(videoUri.getPath(), savePath, flag);

                        if (savedFiles != null && !savedFiles.isEmpty()) {
                            int x = savedFiles.size();
                            for (int i = 0; i < 1; i++) {
                                String path = savedFiles.get(i);
                                File file = new File(path);
                                String authority = getApplicationContext().getPackageName() + ".provider";
                                shareUri = FileProvider.getUriForFile(Video_full_act.this, authority, file);

                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_SEND);
                                // Targets one fixed package. The second setType replaces the
                                // first, so the final type is video/mp4.
                                intent.setPackage("com.whatsapp");
                                intent.setType("text/plain");
                                intent.putExtra(Intent.EXTRA_STREAM, shareUri);
                                intent.setType("video/mp4");
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                try {
                                    startActivity(intent);
                                    Handler handler = new Handler();

                                    final Runnable r = new Runnable() {
                                        public void run() {
                                            startActivity(new Intent(Video_full_act.this, Tut_act.class));
                                        }
                                    };

                                    // Tut_act opens 800 ms later on the main thread, after the
                                    // send screen has been launched. It is posted only when
                                    // startActivity did not throw, so a missing app shows the
                                    // toast and skips it.
                                    handler.postDelayed(r, 800);

                                } catch (ActivityNotFoundException ex) {
                                    Toast.makeText(Video_full_act.this, "Please Install WhatsApp",
                                            Toast.LENGTH_SHORT).show();
                                }

                            }
                        }
                    }

                });
                builder.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        videoLayout.start();
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();

            }
        });


        deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("my uri is here delete " + videoUri);
                videoLayout.pause();
                AlertDialog.Builder builder = new AlertDialog.Builder(Video_full_act.this);
                builder.setTitle(getResources().getString(R.string.delete_video));
                builder.setMessage(getResources().getString(R.string.video_delete_msg));
                // The listener is built before the dialog so the positive button can hand the
                // click to it first. The prefs updates below run after that call returns.
                final VideoDeleteListener deleteListener = new VideoDeleteListener(Video_full_act.this);
                builder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteListener.onClick(dialog, which);
                        // This reverses the save counter and flag once the delete is confirmed.
                        int x = prefs.prefs.getInt("_saved_video_count", 0);
                        x--;
                        prefs.editor.putInt("_saved_video_count", x);
                        prefs.editor.commit();
                        prefs.editor.putBoolean("downloadbool", false);
                        prefs.editor.commit();
                    }
                });
                // Cancelling is handled by VideoCancelListener rather than inline, unlike the
                // status dialog.
                builder.setNegativeButton(getResources().getString(R.string.no), new VideoCancelListener(Video_full_act.this));
                builder.create().show();

            }
        });


    }


    @Override
    public void onDestroy() {
        super.onDestroy();
      // savePath is null only when onCreate finished early, and then there is no temp folder to
      // remove.
      if(savePath!=null) {
          // Removes the temp folder with every share copy made during this visit; the boolean
          // result is ignored.
          deleteRecursive(new File(savePath));
          savedFiles.size();
      }
        // Drops the recorded paths, which now point at deleted files.
        savedFiles.clear();
        savedFiles.size();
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
        // Coming back from a share resets collection mode, so a later copyFile call outside the
        // share handlers counts as a save again.
        collectPaths = false;
        System.out.println("on resume");
        System.out.println("on resume my uri is here delete " + videoUri);
        // Playback restarts on every resume, including the return from the share chooser or
        // WhatsApp, where the handlers had paused it.
        videoLayout.start();
    }
}
