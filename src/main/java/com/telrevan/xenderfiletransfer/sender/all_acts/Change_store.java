package com.telrevan.xenderfiletransfer.sender.all_acts;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.fileshare.main.core.common.font.FontManager;
import app.gallery.album.HomeFragment;
import b.m.a.a_2;
import b.m.a.i_2;
import b.m.a.p;
import com.telrevan.xenderfiletransfer.sender.R;

//change storage path
public class Change_store extends AppCompatActivity {
    public FontManager fontManager;
    public String selectedPath;

    /**
     * Lets the user pick a storage folder and returns it to the caller under the "path" extra.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.act_storage_fil);
        FontManager fontManager = new FontManager(getApplicationContext(), "Roboto_Light.ttf");
        fontManager.applyFont(getWindow().getDecorView());
        this.fontManager = fontManager;
        Fragment HomeFragment = new HomeFragment();
        Bundle bundle2 = new Bundle();
        // Passes the caller's "directory" extra on to the fragment. It is null if the caller gave
        // none.
        bundle2.putString("directory", getIntent().getStringExtra("directory"));
        HomeFragment.n0(bundle2);
        i_2 fragmentManager = (i_2) getSupportFragmentManager();
        if (fragmentManager != null) {
            p transaction = new a_2(fragmentManager);
            transaction.j(R.id.fragment_container, HomeFragment);
            transaction.e();
            findViewById(R.id.btn_setpath).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // selectedPath is read only at click time. It holds whatever was assigned to
                    // it by then, or null if nothing was.
                    System.out.println("<<<checking ChangeStorage.onClick " + Change_store.this.selectedPath);
                    Intent intent = new Intent();
                    intent.putExtra("path", Change_store.this.selectedPath);
                    Change_store.this.setResult(-1, intent);
                    Change_store.this.finish();
                }
            });
            return;
        }
        // Reached only when no fragment manager is returned. Throwing null raises a
        // NullPointerException.
        throw null;
    }
}
