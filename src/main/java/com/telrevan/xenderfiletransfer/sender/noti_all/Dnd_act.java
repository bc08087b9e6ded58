/*
 * Lets the user switch a do-not-disturb window on and set its start and end times, stored through
 * the AppSettings editor. A click on the switch saves its checked state under "_dnd_". When the
 * switch turns on, pickTime opens a 24-hour picker seeded with the stored start time, and the
 * picker's callback chains a second picker for the end time. onResume reloads the switch from the
 * stored flag.
 */
package com.telrevan.xenderfiletransfer.sender.noti_all;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TimePicker;

import androidx.appcompat.widget.Toolbar;

import app.ads.AdManager;
import app.notify.AppSettings;

import com.app.share.activity.Base_act;
import com.telrevan.xenderfiletransfer.sender.R;

public class Dnd_act extends Base_act implements View.OnClickListener {
    /**
     * Created in onCreate; onClick, pickTime and onResume all go through it.
     */
    public AppSettings settings;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_d);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        toolbar.setTitle(getResources().getString(R.string.dnd_setting));
        toolbar.setTitleTextColor(getResources().getColor(R.color.deep_white));

        // The up arrow reports android.R.id.home, which onOptionsItemSelected turns into finish.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        settings = new AppSettings(this);
        findViewById(R.id.dndswitch).setOnClickListener(this);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.dndswitch) {
            // The switch turns the quiet window on or off; turning it on asks for its start and
            // then its end time, saved as "H:mm" where Noti_alarm_receiver reads them.
            boolean enabled = ((CompoundButton) view).isChecked();
            settings.editor.putBoolean("_dnd_", enabled);
            settings.editor.commit();
            if (enabled) {
                pickTime("_start_time_", settings.getStartTime(), true);
            }
        }
    }

    public final void pickTime(final String key, String current, final boolean thenEnd) {
        // current must be "hours:minutes" with numeric parts; "22:05" seeds the picker at 22 and
        // 5, while a value with no colon or with non-digits throws here.
        String[] parts = current.split(":");
        new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker picker, int hour, int minute) {
                // Pads only the minute to two digits, so 7 and 5 are saved as "7:05" and 22 and 30
                // as "22:30".
                settings.editor.putString(key, hour + ":" + (minute < 10 ? "0" : "") + minute);
                settings.editor.commit();
                // The second call passes false so the chain stops after the end time; cancelling
                // the start dialog skips onTimeSet, so no end time is asked and "_dnd_" stays
                // true.
                if (thenEnd) {
                    pickTime("_end_time_", settings.getEndTime(), false);
                }
            }
        }, Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), true).show();
    }

    /**
     * Resyncs the switch each time the screen returns so it shows the stored flag, not a stale
     * view state.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((CompoundButton) findViewById(R.id.dndswitch)).setChecked(settings.isDndEnabled());
    }

    @Override
    public void onDestroy() {
        AdManager.getInstance().verify();
        super.onDestroy();
    }
}
