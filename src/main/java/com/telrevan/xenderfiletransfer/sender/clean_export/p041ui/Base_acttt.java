package com.telrevan.xenderfiletransfer.sender.clean_export.p041ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class Base_acttt extends AppCompatActivity {

    public Base_acttt() {
        // The simple name is computed but not stored.
        getClass().getSimpleName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
