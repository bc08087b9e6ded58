/*
 * Lets the user pick a new PIN in two passes. The first valid entry is kept in firstPin and the
 * screen switches to a confirm prompt; a matching second entry is saved with AppHelper under
 * "PREF_SAVE_PASSWORD". After saving, the recovery question and answer stored in "prefs_share_it"
 * decide the next step: if either is empty the recovery setup screen opens, otherwise a dialog
 * offers to change them. On-screen keypad buttons edit the PIN field, and the cross button returns
 * to the first pass.
 */
package com.telrevan.xenderfiletransfer.sender.all_acts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.ads.AdManager;
import app.core.tasks.ui.FileUtils;
import app.core.listeners.ChangePassListener;
import b.w.AppHelper;
import com.app.share.activity.Base_act;
import com.telrevan.xenderfiletransfer.sender.R;

//Change_password
public class Change_pass_act extends Base_act {

    public EditText pinField;
    public TextView messageView;
    /**
     * Null during the first pass; holds the first entry while the confirmation is awaited.
     */
    public String firstPin = null;
    /**
     * Kept from onCreateOptionsMenu so the cross button can set the title back to next after the
     * first pass changed it to done.
     */
    public MenuItem nextMenuItem;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.act_password_ad);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        this.pinField = (EditText) findViewById(R.id.etv_pin);
        this.messageView = (TextView) findViewById(R.id.tv_msg);
        AdManager.getInstance();
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.adsbanner);
        if (FileUtils.isNetworkAvailable(this) && linearLayout != null) {
            linearLayout.setVisibility(View.VISIBLE);
            linearLayout.addView(getBannerAdView());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.cml_change_password, menu);
        this.nextMenuItem = menu.findItem(R.id.menu_next);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case 16908332:
                finish();
                return true;
            case R.id.menu_next:
                String pin = this.pinField.getText().toString();
                // Checks run in order: empty, then shorter than 4 characters, then which pass this
                // is. For example, "123" only sets the minimum-length error and leaves firstPin as
                // it was.
                if (TextUtils.isEmpty(pin)) {
                    this.pinField.setError(getResources().getString(R.string.please_enter_pin));
                } else if (pin.length() < 4) {
                    this.pinField.setError(getResources().getString(R.string.password_minimum_characters));
                } else if (this.firstPin == null) {
                    // First pass: remember the PIN, switch the message and menu title to the
                    // confirm step, and clear the field for re-entry.
                    this.firstPin = pin;
                    this.messageView.setText(getResources().getString(R.string.confirm_password));
                    menuItem.setTitle(getResources().getString(R.string.done));
                    this.pinField.setText("");
                } else if (this.firstPin.equals(pin)) {
                    // The new PIN is saved before the recovery check, so it stays saved whichever
                    // way the flow continues.
                    AppHelper.putString(this, "PREF_SAVE_PASSWORD", pin);
                    String question = getSharedPreferences("prefs_share_it", Context.MODE_PRIVATE).getString("PREF_SECURITY_QUESTION", "");
                    String answer = getSharedPreferences("prefs_share_it", Context.MODE_PRIVATE).getString("PREF_SECURITY_ANSWER", "");
                    // If either value is missing, the user is sent to set up recovery and this
                    // screen closes. When both exist, ChangePassListener handles the dialog's
                    // positive choice.
                    if (TextUtils.isEmpty(question) || TextUtils.isEmpty(answer)) {
                        startActivity(new Intent(this, Set_pass_recove_act.class));
                        finish();
                    } else {
                        showConfirmDialog(R.string.change_recovery_quest, R.string.next, 17039360, new ChangePassListener(this));
                    }
                } else {
                    // On a mismatch firstPin is kept, so the user retypes only the confirmation;
                    // only the cross button starts over.
                    this.pinField.setError(getResources().getString(R.string.password_not_matched));
                }
                break;
        }
        // The error paths and the success path all fall through to the superclass, whose result is
        // returned.
        return super.onOptionsItemSelected(menuItem);
    }

    public void onClickKeyPadButton(View view) {
        // Keypad input stops at 6 characters; extra taps add nothing but still clear the error.
        // Together with the 4-character minimum, keypad PINs are 4 to 6 characters long.
        if (this.pinField.length() < 6) {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(this.pinField.getText().toString());
            // Appends the pressed button's label text, so each key enters whatever its label
            // shows.
            stringBuffer.append(((Button) view).getText().toString());
            this.pinField.setText(stringBuffer.toString());
        }
        pinField.setError(null);
    }

    public void onClickKeyPadButtonBack(View view) {
        // Removes the last character; on an empty field nothing changes except that the error is
        // cleared.
        if (this.pinField.length() > 0) {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(this.pinField.getText().toString());
            if (stringBuffer.length() > 0) {
                stringBuffer.deleteCharAt(stringBuffer.length() - 1);
                this.pinField.setText(stringBuffer);
            }
        }
        pinField.setError(null);
    }

    public void onClickKeyPadButtonCross(View view) {
        this.pinField.setText("");
        this.messageView.setText(getResources().getString(R.string.enter_password));
        this.firstPin = null;
        this.nextMenuItem.setTitle(getResources().getString(R.string.next));
        pinField.setError(null);
    }

}
