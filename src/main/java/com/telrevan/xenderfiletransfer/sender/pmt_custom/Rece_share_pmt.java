/*
 * Prompt shown after a transfer, whose layout and message depend on the "from_where" extra.
 * "from_receiver" and "from_sender" show an okay button with a plural success message for the
 * "file_size" count. "from_sender_page" shows the share panel. Okay on the sender path restarts
 * MainActivity as a new task. "leave" sends the same local send-file broadcast as the selection
 * prompt. When Splash_act.splashShown is set, a rating dialog may also appear.
 */
package com.telrevan.xenderfiletransfer.sender.pmt_custom;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.ads.AdManager;
import app.config.AppConfig2;

import com.app.share.activity.Base_act;
import com.telrevan.xenderfiletransfer.sender.R;
import com.telrevan.xenderfiletransfer.sender.all_acts.MainActivity;
import com.telrevan.xenderfiletransfer.sender.all_acts.Splash_act;

import app.rating.RatingBarChangeListener;
import app.rating.RatingRemindListener;
import app.rating.RatingSubmitListener;

import java.io.PrintStream;
import java.util.Random;

public class Rece_share_pmt extends Base_act {


    public SharedPreferences ratingPrefs;
    public RelativeLayout okayButtonLayout;
    public LinearLayout sharerLayout;
    public int counter = 0;

    public SharedPreferences.Editor prefsEditor;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.pmt_receive_share);

        TextView messageView = (TextView) findViewById(R.id.textView);
        this.okayButtonLayout = (RelativeLayout) findViewById(R.id.btnOkay);
        this.sharerLayout = (LinearLayout) findViewById(R.id.ll);

        final int intExtra = getIntent().getIntExtra("file_size", 0);
        // from_where is required: hashCode is called on it, so a missing extra throws.
        final String stringExtra = getIntent().getStringExtra("from_where");
        // 65535 means no mode; each hash match is confirmed with equals, so only these three exact
        // strings select a mode, and any other value leaves the layout defaults and message
        // untouched.
        char which = 65535;
        int hashCode = stringExtra.hashCode();
        if (hashCode != -588250396) {
            if (hashCode != 198175850) {
                if (hashCode == 1871995204 && stringExtra.equals("from_sender_page")) {
                    which = 2;
                }
            } else if (stringExtra.equals("from_sender")) {
                which = 1;
            }
        } else if (stringExtra.equals("from_receiver")) {
            which = 0;
        }
        if (which == 0) {
            this.okayButtonLayout.setVisibility(View.VISIBLE);
            this.sharerLayout.setVisibility(View.GONE);
            // getQuantityString picks the plural form from intExtra and also formats it into the
            // text, e.g. 1 gives the singular message.
            messageView.setText(getResources().getQuantityString(R.plurals.receive_success_message, intExtra, intExtra));
        } else if (which == 1) {
            this.okayButtonLayout.setVisibility(View.VISIBLE);
            this.sharerLayout.setVisibility(View.GONE);
            messageView.setText(getResources().getQuantityString(R.plurals.send_success_message, intExtra, intExtra));
        } else if (which == 2) {
            this.okayButtonLayout.setVisibility(View.GONE);
            this.sharerLayout.setVisibility(View.VISIBLE);
            // The share mode shows a plain count, e.g. 4 gives "4 Share ".
            messageView.setText(intExtra + " Share ");
        }


        AppConfig2.textP2.equals("true");

        ((RelativeLayout) findViewById(R.id.later)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Rece_share_pmt.this.finish();
                AdManager.getInstance();
                AppConfig2.isEnabled();
            }
        });

        ((RelativeLayout) findViewById(R.id.leave)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Rece_share_pmt.this.finish();
                Rece_share_pmt receiveSharePrompt = Rece_share_pmt.this;
                Intent intent = new Intent("custom-event-name");
                intent.putExtra("callSendFileProcess", true);
                LocalBroadcastManager.getInstance(receiveSharePrompt).sendBroadcast(intent);
            }
        });
        this.okayButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the sender path returns to MainActivity; NEW_TASK with CLEAR_TASK drops the
                // whole back stack, so MainActivity becomes the only activity.
                if (stringExtra.equalsIgnoreCase("from_sender")) {
                    Intent intent = new Intent(Rece_share_pmt.this, MainActivity.class);
                    intent.putExtra("key", "");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    Rece_share_pmt.this.startActivity(intent);
                }
                Rece_share_pmt.this.finish();
                // Debug output only; both outcomes end the click without further action.
                PrintStream printStream = System.out;
                StringBuilder message = new StringBuilder("ReceiveSharePrompt.onClick :: 001 ");
                message.append(AppConfig2.textn2);
                printStream.println(message.toString());
                if (AppConfig2.textn2.equals("1")) {
                    System.out.println("ReceiveSharePrompt.onClick :: 002");
                    return;
                }
                System.out.println("ReceiveSharePrompt.onClick :: 003");
            }
        });


        if (Splash_act.splashShown) {

            // Read only when the splash flag is set, so the preference is untouched otherwise.
            this.ratingPrefs = getApplicationContext().getSharedPreferences("rating_pref", Context.MODE_PRIVATE);

            // nextInt(2) gives 0 or 1, so the dialog is offered about half the time, and only
            // while the stored "rating" value (default 0) is below 2.
            if ((new Random().nextInt(2) + 0) == 1 && this.ratingPrefs.getInt("rating", 0) < 2) {

                final Dialog dialog = new Dialog(this);
                // 1 is Window.FEATURE_NO_TITLE, removing the dialog's title bar.
                dialog.requestWindowFeature(1);
                dialog.setContentView(R.layout.pmt_rate_us);
                final Button button = (Button) dialog.findViewById(R.id.remindlinear);
                final RatingBar ratingBar = (RatingBar) dialog.findViewById(R.id.ratingBar1);
                final Button button2 = (Button) dialog.findViewById(R.id.submitlinear);
                // Colour 0 is fully transparent, so only the dialog layout's own background shows.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                button.setOnClickListener(new RatingRemindListener(this, dialog));
                button2.setOnClickListener(new RatingSubmitListener(this, ratingBar, dialog));
                ratingBar.setOnRatingBarChangeListener(new RatingBarChangeListener(this, button2));
                // Cleared before showing, so later prompts in this process skip the rating dialog
                // unless the flag is set true again.
                Splash_act.splashShown = false;
                dialog.show();
            }
        }
    }
}
