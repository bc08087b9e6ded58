package com.telrevan.xenderfiletransfer.sender.all_acts;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.app.share.activity.Base_act;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.telrevan.xenderfiletransfer.sender.R;

import app.core.listeners.NativeAdLoadListener;

/**
 * Received files: one row per SHAREall folder that ReceivingThread fills; a row opens
 * Receive_file_act_use on that folder. A native banner (fbnative_small) sits in addLayout.
 */
public class Receive_data_act extends Base_act implements View.OnClickListener {

    public NativeAdLayout nativeAdLayout;
    public NativeBannerAd nativeBannerAd;
    public View addLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_receive_data);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.received);
        }
        findViewById(R.id.rl_received_apps).setOnClickListener(this);
        findViewById(R.id.rl_received_images).setOnClickListener(this);
        findViewById(R.id.rl_received_videos).setOnClickListener(this);
        findViewById(R.id.rl_received_audios).setOnClickListener(this);
        findViewById(R.id.rl_received_documents).setOnClickListener(this);
        findViewById(R.id.rl_received_other).setOnClickListener(this);

        addLayout = findViewById(R.id.add_lay);
        nativeAdLayout = findViewById(R.id.nativeAd);
        nativeBannerAd = new NativeBannerAd(this, "CAROUSEL_IMG_SQUARE_APP_INSTALL#YOUR_PLACEMENT_ID---");
        nativeBannerAd.setAdListener(new NativeAdLoadListener(this, nativeBannerAd));
        nativeBannerAd.loadAd();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (nativeBannerAd != null)
            nativeBannerAd.destroy();
    }

    @Override
    public void onClick(View v) {
        // The folder names are those ShareUtils.getFileCategory gives the received files; the
        // category picks how FileFetchTask types the items (4 APK, 1 image, 2 video, 3 music,
        // 11 document, 14 other).
        int id = v.getId();
        if (id == R.id.rl_received_apps) {
            openFolder("Apps", 4);
        } else if (id == R.id.rl_received_images) {
            openFolder("Images", 1);
        } else if (id == R.id.rl_received_videos) {
            openFolder("Videos", 2);
        } else if (id == R.id.rl_received_audios) {
            openFolder("Audios", 3);
        } else if (id == R.id.rl_received_documents) {
            openFolder("Documents", 11);
        } else if (id == R.id.rl_received_other) {
            openFolder("Other", 14);
        }
    }

    public final void openFolder(String folder, int category) {
        startActivity(new Intent(this, Receive_file_act_use.class)
                .putExtra(Receive_file_act_use.EXTRA_FOLDER, folder)
                .putExtra(Receive_file_act_use.EXTRA_CATEGORY, category));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
