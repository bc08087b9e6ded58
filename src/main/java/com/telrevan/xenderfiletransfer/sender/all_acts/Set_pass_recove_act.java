/*
 * Lets the user set a security question and answer for password recovery. onCreate fills both
 * fields from the "prefs_share_it" shared preferences so an existing pair can be edited. The Done
 * menu item validates the trimmed question and then the trimmed answer, each needing at least four
 * characters; only when both pass are they written through AppHelper together with
 * PREF_PASSWORD_RECOVERY_ENABLE set to true, after which the keyboard is hidden and the screen
 * closes.
 */
package com.telrevan.xenderfiletransfer.sender.all_acts;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.ads.AdManager;
import app.core.tasks.ui.FileUtils;

import b.w.AppHelper;

import com.app.share.activity.Base_act;
import com.telrevan.xenderfiletransfer.sender.R;

public class Set_pass_recove_act extends Base_act {

    /**
     * Kept as fields because onCreate fills them and the menu handler reads and validates them
     * later.
     */
    public EditText questionField, answerField;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_pass_recover);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // setStatusBarColor exists only from Lollipop; clearing the translucent flag and adding
        // the draw-backgrounds flag is needed for the color to show.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }

        questionField = (EditText) findViewById(R.id.etv_pin);
        answerField = (EditText) findViewById(R.id.etv_pin_ans);

        TextView questionMessage = (TextView) findViewById(R.id.tv_msg);
        TextView answerMessage = (TextView) findViewById(R.id.tv_msg_ans);

        // A missing key reads as an empty string, which the checks below treat as nothing to
        // prefill.
        String pin_question = getSharedPreferences(
                "prefs_share_it", MODE_PRIVATE).getString("PREF_SECURITY_QUESTION", "");
        String pin_answer = getSharedPreferences(
                "prefs_share_it", MODE_PRIVATE).getString("PREF_SECURITY_ANSWER", "");

        if (!TextUtils.isEmpty(pin_question)) {
            questionField.setText(pin_question);
            // Puts the cursor after the prefilled question so typing continues at its end.
            questionField.setSelection(pin_question.length());

        }


        if (!TextUtils.isEmpty(pin_answer)) {
            answerField.setText(pin_answer);
        }

        AdManager.getInstance();
        LinearLayout adsLayout = (LinearLayout) this.findViewById(R.id.adsbanner);

        if (FileUtils.isNetworkAvailable(this) && adsLayout != null) {
            adsLayout.setVisibility(View.VISIBLE);
            adsLayout.addView(getBannerAdView());

        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.cml_change_password, menu);

        MenuItem next = menu.findItem(R.id.menu_next);
        // The shared change-password menu is reused, with its next item retitled to the done
        // string.
        next.setTitle(getResources().getString(R.string.done));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // The keyboard is hidden before finishing so it does not stay open over the previous
            // screen.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(answerField.getWindowToken(), 0);
            finish();
            return true;
        }

        if (id == R.id.menu_next) {
            // Text is trimmed before checking, so "  ab  " becomes "ab", length 2, and gets the
            // minimum-length error, while "abcd" passes.
            String pinQ = questionField.getText().toString().trim();
            if (TextUtils.isEmpty(pinQ)) {
                questionField.setError(getResources().getString(R.string.enter_password_question));
                questionField.requestFocus();
            } else if (pinQ.length() < 4) {
                questionField.setError(getResources().getString(R.string.question_minimum_characters));
                questionField.requestFocus();
            } else {
                // The answer is read only after the question passes, so at most one field gets an
                // error and focus per tap.
                String pinA = answerField.getText().toString().trim();
                if (TextUtils.isEmpty(pinA)) {
                    answerField.setError(getResources().getString(R.string.enter_password_answer));
                    answerField.requestFocus();
                } else if (pinA.length() < 4) {
                    answerField.setError(getResources().getString(R.string.answer_minimum_characters));
                    answerField.requestFocus();
                } else {
                    // All three values are written only when both fields pass; the stored question
                    // and answer are the trimmed strings.
                    AppHelper.putString(this,
                            "PREF_SECURITY_QUESTION", pinQ);
                    AppHelper.putString(this,
                            "PREF_SECURITY_ANSWER", pinA);
                    AppHelper.putBoolean(this,
                            "PREF_PASSWORD_RECOVERY_ENABLE", true);

                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(answerField.getWindowToken(), 0);
                    finish();

                }
            }
        }

        // Every branch except Up reaches this, whether or not the values were saved.
        return super.onOptionsItemSelected(item);
    }
}
