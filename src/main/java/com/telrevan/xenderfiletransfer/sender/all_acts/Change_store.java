/*
 * Shows HomeFragment in the fragment container, starting at the folder given by the "directory"
 * intent extra, with Roboto_Light applied to the window's views. Pressing the set-path button
 * returns selectedPath to the caller as the "path" extra and closes the screen.
 */
package com.telrevan.xenderfiletransfer.sender.all_acts;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.transfer.send.core.utils.fonts.FontApplier;
import app.gallery.album.HomeFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.telrevan.xenderfiletransfer.sender.R;

//change storage path
public class Change_store extends AppCompatActivity {
    public FontApplier fontManager;
    /**
     * Sent back as-is when the button is clicked; null if nothing has assigned it by then.
     */
    public String selectedPath;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.act_storage_fil);
        FontApplier fontManager = new FontApplier(getApplicationContext(), "Roboto_Light.ttf");
        // Runs after setContentView, so the inflated views exist when the font is applied.
        fontManager.applyFont(getWindow().getDecorView());
        this.fontManager = fontManager;
        Fragment HomeFragment = new HomeFragment();
        Bundle bundle2 = new Bundle();
        // The extra is forwarded unchanged and is null when the caller sent none.
        bundle2.putString("directory", getIntent().getStringExtra("directory"));
        HomeFragment.setArguments(bundle2);
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // replace removes any fragment already in the container before adding this one.
            transaction.replace(R.id.fragment_container, HomeFragment);
            transaction.commit();
            findViewById(R.id.btn_setpath).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    System.out.println("<<<checking ChangeStorage.onClick " + Change_store.this.selectedPath);
                    Intent intent = new Intent();
                    intent.putExtra("path", Change_store.this.selectedPath);
                    Change_store.this.setResult(-1, intent);
                    Change_store.this.finish();
                }
            });
            return;
        }
        throw null;
    }
}
