/*
 * Confirmation prompt for deleting data that reports the user's choice back to the caller.
 * launchForResult starts it with request code 1018. "delete" sets RESULT_OK and closes it.
 * "cancel" closes it without setting a result, so the caller receives RESULT_CANCELED.
 */
package com.telrevan.xenderfiletransfer.sender.pmt_custom;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.config.AppConfig2;

import com.app.share.activity.Base_act;
import com.telrevan.xenderfiletransfer.sender.R;

public class Delete_prompt_act_add extends Base_act {


    /**
     * Launch a delete prompt activity
     *
     * @param activity The activity that receives the result
     */
    public static void launchForResult(Activity activity) {
        // The caller's onActivityResult should match request code 1018 to recognise this prompt's
        // answer.
        activity.startActivityForResult(new Intent(activity, Delete_prompt_act_add.class), 1018);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.pmt_for_data_delete);
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.ads_layout);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.adsNativeExit);
        AppConfig2.isEnabled();
        RelativeLayout relativeLayout2 = (RelativeLayout) findViewById(R.id.delete);
        ((RelativeLayout) findViewById(R.id.cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Delete_prompt_act_add.this.finish();
            }
        });
        relativeLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // -1 is Activity.RESULT_OK, the only signal that deletion was confirmed.
                Delete_prompt_act_add.this.setResult(-1);
                Delete_prompt_act_add.this.finish();
            }
        });
    }
}
