/*
 * Notification settings screen that binds three switches and a do-not-disturb row to values stored
 * through AppSettings. onCreate finds the views, creates settingsPrefs, registers the activity as
 * click listener, draws the do-not-disturb period and sets each switch from its stored value.
 * onClick writes the switch that was tapped back to storage, or opens Dnd_act when the
 * do-not-disturb row is tapped. onResume redraws the period, so times changed in Dnd_act show on
 * return. settingsPrefs must be assigned before refreshTimeDisplay or any switch read runs.
 */
package com.telrevan.xenderfiletransfer.sender.noti_all;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import app.ads.AdManager;
import app.notify.AppSettings;

import com.app.share.activity.Base_act;
import com.telrevan.xenderfiletransfer.sender.R;

import java.io.PrintStream;

public class noti_settiung_act extends Base_act implements View.OnClickListener {

    public AppSettings settingsPrefs;
    public RelativeLayout dndLayout;
    public SwitchCompat duplicateImageSwitch;
    public SwitchCompat highJunkSwitch;
    public SwitchCompat highCacheSwitch;
    public TextView startTimeView;
    public TextView textView;
    public TextView endTimeView;
    public LinearLayout adsBannerLayout;


    // Shows the do-not-disturb period when it is enabled, otherwise marks it as off.
    public final void refreshTimeDisplay() {
        if (settingsPrefs.isDndEnabled()) {
            startTimeView.setVisibility(View.VISIBLE);
            textView.setVisibility(View.VISIBLE);
            startTimeView.setText(settingsPrefs.getStartTime());
            endTimeView.setText(settingsPrefs.getEndTime());
        } else if (!settingsPrefs.isDndEnabled()) {
            // INVISIBLE rather than GONE keeps the hidden views' space, so the row does not
            // reflow, and endTimeView is reused to hold the "off" label.
            startTimeView.setVisibility(View.INVISIBLE);
            textView.setVisibility(View.INVISIBLE);
            endTimeView.setText(getResources().getString(R.string.off));
        }
    }

    @Override
    public void onClick(View view) {

        // A switch toggles itself before its OnClickListener runs, so isChecked here is already
        // the new state the user chose.
        if (view.getId() == R.id.high_junk_switch) {

            if (this.highJunkSwitch.isChecked()) {

                // Unlike the other two switches, this value goes straight through the shared
                // editor under "high_junk" and is committed synchronously.
                settingsPrefs.editor.putBoolean("high_junk", true);
                settingsPrefs.editor.commit();

            } else {

                settingsPrefs.editor.putBoolean("high_junk", false);
                settingsPrefs.editor.commit();



            }
        }

        if (view.getId() == R.id.high_cache_switch) {


            if (this.highCacheSwitch.isChecked()) {


                settingsPrefs.setHighCache(true);

            } else {



                settingsPrefs.setHighCache(false);

            }

        }

        // The do-not-disturb test is chained with else only to this check, but the ids differ, so
        // at most one branch acts per click.
        if (view.getId() == R.id.duplicate_image_switch) {

            if (this.duplicateImageSwitch.isChecked()) {

                settingsPrefs.setImgDupAlert(true);

            } else {



                settingsPrefs.setImgDupAlert(false);

            }

        }


        else if (view.getId() == R.id.dnd_layout) {

            // Nothing is read back here; onResume redraws the period when this screen returns to
            // the front.
            startActivity(new Intent(getApplicationContext(), Dnd_act.class));

        }

    }


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.setting_activity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getApplicationContext().getResources().getString(R.string.notification_setting));
        toolbar.setTitleTextColor(-1);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        adsBannerLayout =(LinearLayout)findViewById(R.id.adsbannersetting);
        // The banner view comes from Base_act and is placed in this screen's ad container.
        adsBannerLayout.addView(getBannerAdView());

        this.highJunkSwitch = findViewById(R.id.high_junk_switch);
        this.highCacheSwitch = findViewById(R.id.high_cache_switch);
        this.duplicateImageSwitch = findViewById(R.id.duplicate_image_switch);
        this.dndLayout = findViewById(R.id.dnd_layout);
        this.startTimeView = findViewById(R.id.startTime);
        this.endTimeView = findViewById(R.id.endTime);
        this.textView = findViewById(R.id.text);
        // Created before the reads below, which all go through it.
        this.settingsPrefs = new AppSettings(this);

        highJunkSwitch.setOnClickListener(this);
        highCacheSwitch.setOnClickListener(this);
        this.duplicateImageSwitch.setOnClickListener(this);
        this.dndLayout.setOnClickListener(this);
        // Debug output only: prints the stored language (default "English") and the "misssmsValue"
        // flag (default true) to stdout, with no effect on the screen.
        PrintStream printStream = System.out;
        StringBuilder message = new StringBuilder("SettingActivity savein preferences :");
        message.append(this.settingsPrefs.prefs.getString("Language", "English"));
        printStream.println(message.toString());
        refreshTimeDisplay();
        PrintStream printStream2 = System.out;
        StringBuilder message2 = new StringBuilder("starttime ");
        message2.append(this.settingsPrefs.prefs.getBoolean("misssmsValue", true));
        printStream2.println(message2.toString());

        // setChecked does not fire OnClickListener, so restoring the stored states here writes
        // nothing back.
        highJunkSwitch.setChecked(this.settingsPrefs.isHighJunk());
        highCacheSwitch.setChecked(this.settingsPrefs.isHighCache());
        this.duplicateImageSwitch.setChecked(this.settingsPrefs.isImgDupAlert());

    }





    @Override
    public void onDestroy() {
        // Ad bookkeeping runs before the activity's own teardown.
        AdManager.getInstance().verify();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // 16908332 is android.R.id.home, the Up arrow enabled in onCreate, which closes this
        // screen.
        if (menuItem.getItemId() == 16908332) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return, including after Dnd_act, so the displayed period matches storage.
        refreshTimeDisplay();

    }


}
