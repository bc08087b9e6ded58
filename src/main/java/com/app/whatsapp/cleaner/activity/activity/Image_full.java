/*
 * A full-screen viewer for one image file, whose path arrives in the "fileuri" extra, with share,
 * delete and next/previous controls. onCreate loads the image with Picasso, wires the share and
 * delete buttons, and then starts a MediaScanTask step chosen by the "filename" extra. When
 * onFilesDeleted delivers the scanned list, it is kept in files and the next and previous buttons
 * are wired to walk it from the starting "position". The buttons have no listeners until that
 * callback runs. The static share helpers send a file through the system chooser together with a
 * line of text naming the app's package.
 */
package com.app.whatsapp.cleaner.activity.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.FileProvider;

import app.core.MediaScanTask;
import app.ads2.BannerProvider;
import app.callback.FileActionListener;
import app.gallery.dialog.CancelDialogListener;
import app.gallery.dialog.ImageDeleteListener;

import com.allenxuan.xuanyihuang.xuanimageview.XuanImageView;
import com.app.whatsapp.cleaner.activity.base.Base_actt;
import com.telrevan.xenderfiletransfer.sender.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class Image_full extends Base_actt implements FileActionListener {
    public ImageView image_full_extract;
    public ImageView shareButton;
    public ImageView deleteButton;
    public ImageView nextButton;
    public ImageView previousButton;
    public ImageView touchView;
    public XuanImageView imageView;
    /**
     * The starting position is used as an index into the list the scan delivers, so it points at
     * the right file only if that list is in the same order as the grid that sent it.
     */
    public int position=0;
    public String fileUri;
    /**
     * When true, the share and delete panel is hidden.
     */
    public boolean videoGallery = false;
    static SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM dd, yyyy  hh:mm a");
    public RelativeLayout deleteOptions;
    public String fileName;



    public LinearLayout adContainer;
    public ArrayList<File> files;

    GestureDetector gestureDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onFling(MotionEvent downEvent, MotionEvent moveEvent, float minVelocityForNavigation, float velocityY) {
            Float.compare(minVelocityForNavigation, 0.0f);
            return true;
        }
    });

    public static void shareImage(Activity activity, Uri uri) {
        share(activity, uri, "image/*");
    }

    /** Shares one file of the given MIME type through the chooser, with the app's store link. */
    public static void share(Activity activity, Uri uri, String type) {

        Intent intent = new Intent("android.intent.action.SEND");
        // The later setType call replaces this one, so the intent carries the MIME type the caller
        // passed in.
        intent.setType("text/plain");
        String shareText = "Download this cool app from https://play.google.com/store/apps/details?id=";
        shareText += activity.getPackageName();
        intent.putExtra("android.intent.extra.TEXT", shareText);
        intent.setType(type);
        intent.putExtra("android.intent.extra.STREAM", uri);
        // Without this flag the receiving app could not read the FileProvider content Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, "Share Image"));
    }


    @Override
    @SuppressLint("ResourceType")
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.image_priview_wa);
        this.imageView = findViewById(R.id.image);
        deleteOptions = findViewById(R.id.del_option);
        this.shareButton = findViewById(R.id.share);
        this.deleteButton = findViewById(R.id.delete);
        this.previousButton = findViewById(R.id.privious);
        this.nextButton = findViewById(R.id.next);
        this.touchView = findViewById(R.id.touch_imageview);

        this.adContainer = findViewById(R.id.relative_ads_background);

        XuanImageView placeholderView = new XuanImageView(this, null);
        placeholderView.setImageResource(R.id.image);
        this.imageView.setDoubleTapScaleRunnableDelay(300);
        Intent intent = getIntent();


        // files is always null at this point; this empty list stands until onFilesDeleted replaces
        // it.
        if (this.files == null) {
            this.files = new ArrayList<>();
        }



        if (intent != null) {

            this.fileUri = intent.getStringExtra("fileuri");
            this.position = intent.getIntExtra("position", 0);
            this.videoGallery = intent.getExtras().getBoolean("boolean_videogallery");
            this.fileName = intent.getStringExtra("filename");


        }
        // Video-gallery views hide the delete and share panel.
        if (this.videoGallery) {
            this.deleteOptions.setVisibility(View.GONE);
        } else {

            this.deleteOptions.setVisibility(View.VISIBLE);
        }

        this.adContainer.addView(BannerProvider.getInstance().getBannerView(this));

        this.image_full_extract = findViewById(R.id.pri_back);

        if (this.fileUri != null) {
            Picasso.get().load(new File(this.fileUri)).into(this.imageView, null);
        }
        if (this.fileUri != null) {
            Picasso.get().load(new File(this.fileUri)).into(this.imageView, null);


            this.image_full_extract.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });



            this.shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The Uri is built from fileUri at tap time, so after navigating it shares the
                    // image currently on screen. The authority must match a FileProvider declared
                    // with the package name plus ".provider".
                    shareImage(Image_full.this, FileProvider.getUriForFile(Image_full.this, getPackageName() + ".provider", new File(fileUri)));
                }
            });
            this.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Image_full imageFull = Image_full.this;
                    // The path is read when the button is tapped, so the dialog acts on the image
                    // currently shown, not the one that was opened first.
                    String uri = imageFull.fileUri;
                    AlertDialog.Builder builder = new AlertDialog.Builder(imageFull);
                    builder.setTitle(imageFull.getResources().getString(R.string.delete_image));
                    builder.setMessage(imageFull.getResources().getString(R.string.photo_delete_msg))
                            .setPositiveButton(imageFull.getResources().getString(R.string.yes),
                            new ImageDeleteListener(imageFull, uri))
                            .setNegativeButton(imageFull.getResources().getString(R.string.no),
                            new CancelDialogListener(imageFull));
                    builder.create().show();
                }
            });
        }

        // Steps: Status 15, Imagesend 12, ProfilePic 8, Imagereceived 1, WallPaper 9. Any other
        // value starts no scan, which leaves next and previous without listeners.
        switch (fileName) {

            case "Status":

                new MediaScanTask(this, true).runStep(15);

                break;
            case "Imagesend":

                new MediaScanTask(this, true).runStep(12);

                break;
            case "ProfilePic":

                new MediaScanTask(this, true).runStep(8);

                break;

            case "Imagereceived":

                new MediaScanTask(this, true).runStep(1);

                break;

            case "WallPaper":

                new MediaScanTask(this, true).runStep(9);

                break;
        }
    }

    @Override
    public void onSelectionChanged(int selectedItems) {

    }



    @Override
    public void onItemsCounted(int index, int total, long totalSize) {
    }

    /**
     * currentStep is ignored. Each call replaces the stored list and rewires both buttons, so the
     * latest result replaces earlier listeners.
     */
    @Override
    public void onFilesDeleted(final ArrayList<File> newFiles, int currentStep, String stuffTag) {

        files = newFiles;
        newFiles.size();

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Forward stops at the last index: with 5 files, position 4 does not move. fileUri
                // is updated along with the image so that share and delete follow it.
                if (position != newFiles.size() - 1) {



                    if (newFiles != null) {
                        if (newFiles.size() > 0) {

                            position= position + 1;
                            fileUri = newFiles.get(position).getPath();
                            Picasso.get().load(new File(newFiles.get(position).getPath())).into(imageView, null);
                        }
                    }
                }
            }
        });

        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Backward stops at index 0. For example, position 1 moves to 0, and from 0
                // further presses do nothing.
                if (position > 0) {

                    if (newFiles != null) {
                        if (newFiles.size() > 0) {
                            position= position - 1;
                            fileUri = newFiles.get(position).getPath();
                            Picasso.get().load(new File(newFiles.get(position ).getPath())).into(imageView, null);
                        }
                    }
                }
            }
        });
    }


}
