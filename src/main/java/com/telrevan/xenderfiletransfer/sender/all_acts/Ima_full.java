/*
 * Displays one image file full screen in a zoomable XuanImageView, loaded with Picasso from the
 * path in the "fileuri" extra, with the file name as the header. The share button sends the file
 * through a FileProvider content URI. The delete button opens a confirmation dialog whose buttons
 * are handled by ImageDeleteListener and ImaFullCancelListener. When "boolean_videogallery" is
 * true, the delete option container is hidden.
 */
package com.telrevan.xenderfiletransfer.sender.all_acts;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.core.listeners.ImaFullCancelListener;
import app.core.listeners.ImageDeleteListener;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.allenxuan.xuanyihuang.xuanimageview.XuanImageView;
import com.app.share.activity.Base_act;
import com.telrevan.xenderfiletransfer.sender.R;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.text.SimpleDateFormat;

// Show full image
public class Ima_full extends Base_act {

    /**
     * Despite its name, it holds a filesystem path and is used through new File(...).
     */
    public String fileUri;
    public TextView textView_header;
    public ImageView imageviewBack;
    public ImageView btDelete;
    public XuanImageView showImage;
    /**
     * Stays false unless the intent sets "boolean_videogallery".
     */
    public boolean isvideogalery = false;
    public ImageView btShare;
    public RelativeLayout del_option;
    public LinearLayout ll_adsbackground;

    @Override
    @SuppressLint("ResourceType")
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.image_priview);
        this.textView_header = (TextView) findViewById(R.id.text_header);
        this.showImage = (XuanImageView) findViewById(R.id.image);
        this.del_option = (RelativeLayout) findViewById(R.id.del_option);
        this.btDelete = (ImageView) findViewById(R.id.delete);
        this.btShare = (ImageView) findViewById(R.id.share);
        this.ll_adsbackground = (LinearLayout) findViewById(R.id.relative_ads_background);

        XuanImageView xuanImageView = new XuanImageView(this, null);
        xuanImageView.setImageResource(R.id.image);
        this.showImage.setDoubleTapScaleRunnableDelay(60000);

        Intent intent = getIntent();
        if (intent != null) {
            this.fileUri = intent.getStringExtra("fileuri");
            // getName keeps only the last path segment for the header.
            this.textView_header.setText(new File(this.fileUri).getName());
            this.isvideogalery = intent.getExtras().getBoolean("boolean_videogallery");
        }

        // Hides the delete option container when the screen is opened from the video gallery;
        // otherwise it is shown.
        if (this.isvideogalery) {
            this.del_option.setVisibility(View.GONE);
        } else {
            this.del_option.setVisibility(View.VISIBLE);
        }

        // The banner is added here without the network check that the other screens make.
        this.ll_adsbackground.addView(getBannerAdView());
        this.imageviewBack = (ImageView) findViewById(R.id.pri_back);

        // Image loading and all three click handlers are set up only when a path was passed; with
        // none, the back button gets no handler.
        if (this.fileUri != null) {
            Picasso.get().load(new File(this.fileUri)).into(this.showImage, null);
            if (this.fileUri != null) {
                Picasso.get().load(new File(this.fileUri)).into(this.showImage, null);
            }
            this.imageviewBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Ima_full.this.finish();
                }
            });
            this.btShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Ima_full ima_full = Ima_full.this;
                    // The authority is the package name plus ".provider", which must match the
                    // FileProvider declared for this app. The content URI plus
                    // FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read the file without
                    // direct storage access.
                    Uri uri = FileProvider.getUriForFile(ima_full, ima_full.getPackageName() + ".provider", new File(ima_full.fileUri));
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("Download this cool app from https://play.google.com/store/apps/details?id=");
                    stringBuilder.append(ima_full.getPackageName());
                    intent.putExtra("android.intent.extra.TEXT", stringBuilder.toString());
                    // This later setType replaces "text/plain", so the chooser offers image
                    // targets and the store-listing text rides along as EXTRA_TEXT.
                    intent.setType("image/*");
                    intent.putExtra("android.intent.extra.STREAM", uri);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    ima_full.startActivity(Intent.createChooser(intent, "Share Image"));
                }
            });
            this.btDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Ima_full ima_full = Ima_full.this;
                    // The path is captured when the dialog opens and handed to
                    // ImageDeleteListener, which runs only if the positive button is pressed.
                    String originalFilePath = ima_full.fileUri;
                    AlertDialog.Builder builder = new AlertDialog.Builder(ima_full);
                    String string = ima_full.getResources().getString(R.string.delete_image);
                    builder.setTitle(string);
                    String string1 = ima_full.getResources().getString(R.string.photo_delete_msg);
                    builder.setMessage(string1);
                    builder.setPositiveButton(ima_full.getResources().getString(R.string.yes), new ImageDeleteListener(ima_full, originalFilePath));
                    builder.setNegativeButton(ima_full.getResources().getString(android.R.string.no), new ImaFullCancelListener(ima_full));
                    builder.create().show();
                }
            });
        }
    }


    static {
        new SimpleDateFormat("MMM dd, yyyy  hh:mm a");
    }

}
