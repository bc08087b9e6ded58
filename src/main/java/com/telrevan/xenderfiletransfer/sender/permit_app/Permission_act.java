/*
 * Full-screen permission hint overlay that shows a title passed by the caller beside a switch the
 * user cannot toggle. While the screen is in the foreground, a Timer runs PermissionPollTask
 * immediately and then every 1000 ms. onPause and onDestroy cancel that timer. A touch anywhere
 * closes the screen.
 */
package com.telrevan.xenderfiletransfer.sender.permit_app;

import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.telrevan.xenderfiletransfer.sender.R;

import app.permission.PermissionPollTask;

import java.util.Timer;

public class Permission_act extends AppCompatActivity {

    public Timer timer;
    public Handler handler;
    public ImageView handImage;
    public Animation shakeAnimation;
    public String permissionTitle = "";
    public TextView permissionTitleView;
    public SwitchCompat permissionSwitch;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.permission_activity);
        // -1 is MATCH_PARENT in both directions, so the window covers the whole screen.
        getWindow().setLayout(-1, -1);

        this.permissionSwitch = (SwitchCompat) findViewById(R.id.permission_switch);
        this.permissionTitleView = (TextView) findViewById(R.id.permission_title);
        this.handImage = (ImageView) findViewById(R.id.handImage);

        this.shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake_anim);
        // The switch is only a picture of the setting; taps do nothing.
        this.permissionSwitch.setClickable(false);
        try {
            // If the intent has no extras the exception is swallowed and the title stays ""; a
            // missing key gives null, which the check below skips.
            this.permissionTitle = getIntent().getExtras().getString("_permission_title");
        } catch (Exception e) {
        }
        String str = this.permissionTitle;
        if (str != null) {
            this.permissionTitleView.setText(str);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // The try covers a timer that is null or already cancelled; a cancelled Timer cannot
            // be reused, so onResume always builds a new one.
            this.timer.cancel();
        } catch (Exception e) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            this.timer.cancel();
        } catch (Exception e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh Timer and Handler on every resume pair with the cancel in onPause.
        this.timer = new Timer();
        this.handler = new Handler();
        this.timer.schedule(new PermissionPollTask(this), 0, 1000);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Consuming every touch and finishing lets a tap anywhere dismiss the overlay.
        finish();
        return true;
    }
}
