/*
 * Locks the app behind a numeric PIN. Keypad buttons edit the text in pinInput, and each edit runs
 * onTextChanged, which compares the entry with the PIN read from the "prefs_share_it" preferences.
 * A match, or no saved PIN at all, clears the inherited stoppedInBackground flag and finishes the
 * screen. It opens MainActivity first only when the intent carries from_splash. A recovery button,
 * shown when recovery is enabled, swaps a SecurityAnswerFragment into the container, and back pops
 * that fragment before it leaves to the home screen.
 */
package com.telrevan.xenderfiletransfer.sender.all_acts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.ads.AdManager;
import app.core.tasks.ui.FileUtils;
import app.gallery.album.SecurityAnswerFragment;

import com.app.share.activity.Base_act;
import com.telrevan.xenderfiletransfer.sender.R;

/**
 * Registers itself as the TextWatcher on pinInput, so every setText made by the keypad handlers
 * re-runs the PIN check.
 */
public class Password_page_actad extends Base_act implements TextWatcher {

    public EditText pinInput;
    /**
     * Loaded once in onCreate; it is the empty string when no PIN has been saved.
     */
    public String savedPassword;
    public AdManager adManager;

    public FrameLayout pageContainer;

    // Leaving the lock screen goes to the home screen instead of back into the app.
    @Override
    public void onBackPressed() {
        // A recovery fragment added by onClickPasswordRecovery sits on the back stack, so back
        // only pops it and the lock screen stays up.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            super.onBackPressed();
            return;
        }
        super.onBackPressed();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public void onClickKeyPadButton(View aView) {
        // Caps the entry at six characters: after "123456" further key presses are ignored.
        if (pinInput.length() < 6) {
            StringBuffer pinInputValue = new StringBuffer().append(pinInput.getText().toString())
                    .append(((Button) aView).getText().toString());
            pinInput.setText(pinInputValue.toString());
        }
    }

    public void onClickKeyPadButtonBack(View aView) {
        if (pinInput.length() > 0) {
            StringBuffer pinInputValue = new StringBuffer();
            pinInputValue.append(pinInput.getText().toString());
            if (pinInputValue.length() > 0) {
                pinInputValue.deleteCharAt(pinInputValue.length() - 1);
                pinInput.setText(pinInputValue);
            }
        }
        // Clears any wrong-PIN error so the user can retype without the message staying on screen.
        pinInput.setError(null);
    }

    public void onClickKeyPadButtonCross(View aView) {
        pinInput.setText("");
        pinInput.setError(null);
    }

    public void onClickPasswordRecovery(View aView) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.container, new SecurityAnswerFragment());
        // Adding to the back stack lets onBackPressed pop the fragment and return to the keypad.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.act_passw_pag);

        PreferenceManager.getDefaultSharedPreferences(this).edit();
        System.out.println("PasswordPageActivity.onCreate");

        pinInput = findViewById(R.id.etv_pin);
        pageContainer = findViewById(R.id.container);
        pinInput.addTextChangedListener(this);
        savedPassword = getSharedPreferences("prefs_share_it", Context.MODE_PRIVATE)
                .getString("PREF_SAVE_PASSWORD", "");

        System.out.println("PasswordPageActivity.onCreate");

        if (getSharedPreferences("prefs_share_it", Context.MODE_PRIVATE)
                .getBoolean("PREF_PASSWORD_RECOVERY_ENABLE", false)) {

            findViewById(R.id.ibtn_forget_password).setVisibility(View.VISIBLE);
        }

        // No PIN set: nothing to unlock.
        if (TextUtils.isEmpty(savedPassword)) {
            stoppedInBackground = false;

            System.out.println("PasswordPageActivity.onCreateinside"
                    + getIntent().getBooleanExtra("from_splash", false));

            // Without from_splash the screen just finishes, which uncovers whatever activity lies
            // beneath it.
            if (getIntent().getBooleanExtra("from_splash", false)) {
                startActivity(new Intent(this, MainActivity.class));
            }
            this.finish();
        }
        adManager =  AdManager.getInstance();
        LinearLayout first_banner_ad_container = findViewById(R.id.adsbanner);
        if (FileUtils.isNetworkAvailable(this)) {
            if (first_banner_ad_container != null) {
                first_banner_ad_container.setVisibility(View.VISIBLE);
                first_banner_ad_container.addView(getBannerAdView());
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(adManager !=null)
            adManager.verify();
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the field rather than the callback arguments, so the whole current entry is
        // checked each time.
        String enteredPass = pinInput.getText().toString();

        System.out.println("PasswordPageActivity.onTextChanged");
        // Entries shorter than four characters are never compared, so no error shows while the
        // user is still typing.
        if (enteredPass.length() < 4) {
            return;
        }
        if (enteredPass.equals(savedPassword)) {
            stoppedInBackground = false;

            System.out.println("PasswordPageActivity.onTextChanged000111");

            if (getIntent().getBooleanExtra("from_splash", false)) {
                startActivity(new Intent(this, MainActivity.class));
            }
            this.finish();
        } else {
            // The error waits until the entry is as long as the saved PIN. For example, with saved
            // "123456", a wrong "1234" shows nothing, but "123457" shows the error. With saved
            // "1234", "1235" shows it at once.
            if (enteredPass.length() >= savedPassword.length()) {
                pinInput.setError(getResources().getString(R.string.wrong_pin));
            }
        }

    }

}
