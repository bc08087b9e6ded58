package com.telrevan.xenderfiletransfer.sender.all_acts;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.backup.BackupPreferences;
import app.core.listeners.AdHideListener;
import app.core.listeners.BackupToggleListener;
import app.core.listeners.NotifyToggleListener;
import app.core.listeners.SettingsNativeAdLoadedListener;
import app.tools.AdEnabledChecker;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.telrevan.xenderfiletransfer.sender.R;

/**
 * Settings: the backup and new-file notification switches, how often the cleaner's notification
 * reports ("_selected_pos": 0 day, 1 week, 2 month), the storage folder (picked in Change_store)
 * and a native ad slot.
 */
public class Setting_act extends AppCompatActivity {

    public static final int REQUEST_STORAGE_PATH = 301;

    public Preferences preferences;
    public CompoundButton backupSwitch, notifySwitch;
    public View adView;
    public TextView storagePath;

    /** The settings in the default preferences; "get_noti" is the key the cleaner's receivers read. */
    public static class Preferences {
        public final SharedPreferences prefs;

        public Preferences(Context context) {
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
        }

        public boolean isBackupEnabled() {
            return prefs.getBoolean("auto_backup", false);
        }

        public void setBackupEnabled(boolean enabled) {
            prefs.edit().putBoolean("auto_backup", enabled).commit();
        }

        public boolean isNotifyEnabled() {
            return prefs.getBoolean("get_noti", true);
        }

        public void setNotifyEnabled(boolean enabled) {
            prefs.edit().putBoolean("get_noti", enabled).commit();
        }

        public int getPeriod() {
            return prefs.getInt("_selected_pos", 0);
        }

        public void setPeriod(int pos) {
            prefs.edit().putInt("_selected_pos", pos).commit();
        }
    }

    public static void populateNativeAd(Setting_act activity, UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        TextView headline = adView.findViewById(R.id.home_ad_headline);
        TextView body = adView.findViewById(R.id.home_ad_body);
        Button action = adView.findViewById(R.id.home_ad_call_to_action);
        headline.setText(nativeAd.getHeadline());
        body.setText(nativeAd.getBody());
        action.setText(nativeAd.getCallToAction());
        adView.setHeadlineView(headline);
        adView.setBodyView(body);
        adView.setCallToActionView(action);
        adView.setMediaView(adView.findViewById(R.id.home_ad_media));
        adView.setNativeAd(nativeAd);
        activity.adView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_setting_act);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.home_settings);
        }
        preferences = new Preferences(this);

        backupSwitch = findViewById(R.id.home_backup_switch);
        backupSwitch.setChecked(preferences.isBackupEnabled());
        backupSwitch.setOnCheckedChangeListener(new BackupToggleListener(this));

        notifySwitch = findViewById(R.id.home_notify_switch);
        notifySwitch.setChecked(preferences.isNotifyEnabled());
        notifySwitch.setOnCheckedChangeListener(new NotifyToggleListener(this));

        RadioGroup period = findViewById(R.id.home_period);
        final int[] periodIds = {R.id.home_period_day, R.id.home_period_week, R.id.home_period_month};
        int pos = preferences.getPeriod();
        if (pos >= 0 && pos < periodIds.length) {
            period.check(periodIds[pos]);
        }
        period.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (int i = 0; i < periodIds.length; i++) {
                    if (periodIds[i] == checkedId) {
                        preferences.setPeriod(i);
                    }
                }
            }
        });

        storagePath = findViewById(R.id.home_storage_path);
        storagePath.setText(BackupPreferences.getInstance(this).getAppStoragePath());
        findViewById(R.id.home_storage_row).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Setting_act.this, Change_store.class);
                startActivityForResult(intent, REQUEST_STORAGE_PATH);
            }
        });

        adView = findViewById(R.id.home_ad_section);
        FrameLayout adContainer = findViewById(R.id.home_ad_container);
        if (AdEnabledChecker.isEnabled(this)) {
            try {
                new AdLoader.Builder(this, getString(R.string.home_native_ad_unit))
                        .forUnifiedNativeAd(new SettingsNativeAdLoadedListener(this, this, adContainer))
                        .withAdListener(new AdHideListener(this, adContainer))
                        .build()
                        .loadAd(new AdRequest.Builder().build());
            } catch (Throwable e) {
                // the ad SDK is absent (tests, devices without Play services): no ad
                adView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_STORAGE_PATH && resultCode == RESULT_OK && data != null
                && data.getStringExtra("path") != null) {
            String path = data.getStringExtra("path");
            BackupPreferences.getInstance(this).preferences.edit().putString("app_storage_path", path).commit();
            storagePath.setText(path);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
