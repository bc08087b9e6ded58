/*
 * Shows a full-screen layout that closes itself when tapped or after three seconds, whichever
 * comes first.
 */
package com.app.whatsapp.cleaner.activity.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.telrevan.xenderfiletransfer.sender.R;

public class Tut_act extends AppCompatActivity {

  public RelativeLayout transitionLayout;

  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    setContentView(R.layout.trans_layout);
    this.transitionLayout = (RelativeLayout) findViewById(R.id.rel_tran);
    this.transitionLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        finish();
      }
    });
    // new Handler() binds to the main thread's looper here, so the delayed finish runs on the UI
    // thread after 3000 ms.
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        finish();
      }
    }, 3000);
  }
}
