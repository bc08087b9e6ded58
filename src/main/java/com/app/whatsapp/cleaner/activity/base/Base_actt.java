/*
 * Gives every activity that extends it one shared dialog slot, a guarded way to close that dialog
 * and a short toast helper. The lifecycle overrides only pass through to the superclass.
 */
package com.app.whatsapp.cleaner.activity.base;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public abstract class Base_actt extends AppCompatActivity {
   public Dialog dialog;

    /**
     * Does nothing when no dialog has been set or the dialog is already hidden. Any exception
     * thrown while dismissing is printed and swallowed.
     */
    public void dismissDialog() {
        try {
            if (this.dialog == null || !this.dialog.isShowing()) {
                return;
            }
            this.dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
