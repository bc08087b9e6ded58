/*
 * Prompt that shows how many files are selected and how they split across six categories, then
 * lets the user back out or continue. launch packs the total and each category count as int
 * extras. onCreate reads them back under the same keys and writes each count into its label.
 * "later" just closes the prompt. "leave" closes it and sends the local broadcast
 * "custom-event-name" with callSendFileProcess set to true, for a receiver registered in the same
 * process.
 */
package com.telrevan.xenderfiletransfer.sender.pmt_custom;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.ads.AdManager;
import app.config.AppConfig2;

import com.app.share.activity.Base_act;
import com.telrevan.xenderfiletransfer.sender.R;

public class Custom_pmt_dis extends Base_act {

    /**
     * Opens the prompt showing the selected file count and the count per category.
     *
     * @param activity The activity that starts the prompt
     * @param fileSize The number of selected files
     */
    public static void launch(Activity activity, int fileSize, int appCount, int docsCount, int videoCount, int imageCount, int filesCount, int musicCount) {
        // Each key must match the one read in onCreate, or that label silently shows 0.
        Intent intent = new Intent(activity, Custom_pmt_dis.class);
        intent.putExtra("file_size", fileSize);
        intent.putExtra("app_count", appCount);
        intent.putExtra("docs_count", docsCount);
        intent.putExtra("video_count", videoCount);
        intent.putExtra("image_count", imageCount);
        intent.putExtra("files_count", filesCount);
        intent.putExtra("music_count", musicCount);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.pmt_for_data_display);
        TextView textView = (TextView) findViewById(R.id.tv_app);
        TextView textView2 = (TextView) findViewById(R.id.tv_docs);
        TextView textView3 = (TextView) findViewById(R.id.tv_video);
        TextView textView4 = (TextView) findViewById(R.id.tv_images);
        TextView textView5 = (TextView) findViewById(R.id.tv_files);
        TextView textView6 = (TextView) findViewById(R.id.tv_music);
        Intent intent = getIntent();
        if (intent != null) {
            // Expects the extras bundle to exist, as launch always supplies it; a key missing from
            // the bundle reads as 0.
            int intValue = intent.getExtras().getInt("app_count");
            int intValue2 = intent.getExtras().getInt("docs_count");
            int intValue3 = intent.getExtras().getInt("video_count");
            int intValue4 = intent.getExtras().getInt("image_count");
            int intValue5 = intent.getExtras().getInt("files_count");
            int intValue6 = intent.getExtras().getInt("music_count");
            StringBuilder stringBuilder = new StringBuilder();
            // Each count is wrapped in parentheses, e.g. app_count 3 gives "(3)".
            stringBuilder.append("(");
            stringBuilder.append(intValue);
            stringBuilder.append(")");
            textView.setText(stringBuilder.toString());
            StringBuilder stringBuilder2 = new StringBuilder();
            stringBuilder2.append("(");
            stringBuilder2.append(intValue2);
            stringBuilder2.append(")");
            textView2.setText(stringBuilder2.toString());
            StringBuilder stringBuilder3 = new StringBuilder();
            stringBuilder3.append("(");
            stringBuilder3.append(intValue3);
            stringBuilder3.append(")");
            textView3.setText(stringBuilder3.toString());
            StringBuilder stringBuilder4 = new StringBuilder();
            stringBuilder4.append("(");
            stringBuilder4.append(intValue4);
            stringBuilder4.append(")");
            textView4.setText(stringBuilder4.toString());
            StringBuilder stringBuilder5 = new StringBuilder();
            stringBuilder5.append("(");
            stringBuilder5.append(intValue5);
            stringBuilder5.append(")");
            textView5.setText(stringBuilder5.toString());
            StringBuilder stringBuilder6 = new StringBuilder();
            stringBuilder6.append("(");
            stringBuilder6.append(intValue6);
            stringBuilder6.append(")");
            textView6.setText(stringBuilder6.toString());
        }
        ((LinearLayout) findViewById(R.id.ll)).setVisibility(View.VISIBLE);
        TextView textView7 = (TextView) findViewById(R.id.textView);
        // Missing file_size falls back to 0.
        int intExtra = getIntent().getIntExtra("file_size", 0);
        String string = getResources().getString(R.string.you_have_selected);
        StringBuilder stringBuilder7 = new StringBuilder();
        stringBuilder7.append("  ");
        stringBuilder7.append(intExtra);
        stringBuilder7.append("  ");
        String stringBuilder8 = stringBuilder7.toString();
        StringBuilder stringBuilder9 = new StringBuilder();
        // Joins the two resource strings around the padded count, e.g. file_size 5 gives the
        // you_have_selected text, then "  5  ", then the files_share text.
        stringBuilder9.append(string);
        stringBuilder9.append(stringBuilder8);
        stringBuilder9.append(getResources().getString(R.string.files_share));
        textView7.setText(stringBuilder9.toString());
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.ads_layout);
        AppConfig2.textP2.equals("true");
        ((RelativeLayout) findViewById(R.id.later)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Custom_pmt_dis.this.finish();
                AdManager.getInstance();
                AppConfig2.isEnabled();
            }
        });

        ((RelativeLayout) findViewById(R.id.leave)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish only schedules the close, so the broadcast below is still sent.
                Custom_pmt_dis.this.finish();
                Custom_pmt_dis customPromptForDataDisplay = Custom_pmt_dis.this;
                // LocalBroadcastManager delivers only to receivers in this app registered for this
                // exact action string.
                Intent intent = new Intent("custom-event-name");
                intent.putExtra("callSendFileProcess", true);
                System.out.println("CustomPromptForDataDisplay.listenerEventtrue");
                LocalBroadcastManager.getInstance(customPromptForDataDisplay).sendBroadcast(intent);
            }
        });
    }
}
