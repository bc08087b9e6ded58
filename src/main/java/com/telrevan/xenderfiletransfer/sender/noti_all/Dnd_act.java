package com.telrevan.xenderfiletransfer.sender.noti_all;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import app.ads.AdManager;

import com.app.share.activity.Base_act;
import com.telrevan.xenderfiletransfer.sender.R;

public class Dnd_act extends Base_act implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_d);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        toolbar.setTitle(getResources().getString(R.string.dnd_setting));
        toolbar.setTitleTextColor(getResources().getColor(R.color.deep_white));

        // Non-null here because the toolbar was set as the support action bar just above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        // Finishes on the up arrow but still hands the item to the superclass, whose result is
        // returned.
        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.dndswitch) {

            // always fails with a NullPointerException
            throw null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();


        // always fails with a NullPointerException
        throw null;

    }

    @Override
    public void onDestroy() {
        AdManager.getInstance().verify();
        super.onDestroy();
    }
}
