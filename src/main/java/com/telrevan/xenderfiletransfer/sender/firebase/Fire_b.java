/*
 * Gates the app behind a chain of runtime permission requests. Depending on which string extra the
 * launching intent carries, it may instead open a link or a promo screen. onCreate picks the
 * branch, and checkPermissions finds the first of eight permissions not yet granted and asks for
 * just that one through requestPermission, always with request code 100.
 * onRequestPermissionsResult calls checkPermissions again after each grant, so the prompts walk
 * the list one at a time, and after a denial it offers the system app-details screen. The
 * awaitingSettingsReturn flag links that detour to onResume, which re-runs the check once the user
 * comes back.
 */
package com.telrevan.xenderfiletransfer.sender.firebase;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.telrevan.xenderfiletransfer.sender.R;

public class Fire_b extends AppCompatActivity {

    /**
     * Created lazily by requestPermission as the whole content view, and also used as the anchor
     * for the rationale snackbar.
     */
    public ImageView iv;

    // Set when the user is sent to the app settings, so permissions are checked again on return.
    public boolean awaitingSettingsReturn = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A missing intent, extras type1 and type4 through type7, and the final else all lead to
        // the same permission check; only type2 and type3 behave differently.
        if(getIntent()==null)checkPermissions();
        else if(intent.getStringExtra("type1")!=null){
            checkPermissions();
        }
        else if(intent.getStringExtra("type2")!=null){
            try{
                // type2 holds a URI string opened with ACTION_VIEW. If starting it throws, for
                // example when no app can handle the URI, the screen falls back to the permission
                // check instead of finishing.
                Intent intent2 = new Intent(Intent.ACTION_VIEW);
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent2.setData(Uri.parse(intent.getStringExtra("type2")));
                startActivity(intent2);
                finish();
            }catch (Exception e){e.printStackTrace();checkPermissions();}

        }
        else if(intent.getStringExtra("type3")!=null){
            // type3 is forwarded unchanged as the text extra that app_pmt splits into an image URL
            // and a target.
            Intent intent2 = new Intent(this,app_pmt.class);
            intent2.putExtra("text",intent.getStringExtra("type3"));
            startActivity(intent2);
        }
        else if(intent.getStringExtra("type4")!=null){
            checkPermissions();
        }
        else if(intent.getStringExtra("type5")!=null){
            checkPermissions();
        }
        else if(intent.getStringExtra("type6")!=null){
            checkPermissions();
        }
        else if(intent.getStringExtra("type7")!=null){
            checkPermissions();
        }
        else{checkPermissions();}

    }



    public final void checkPermissions() {
        // Checks run in a fixed order, and at most one permission is requested per call. For
        // example, with accounts granted but write storage denied, only WRITE_EXTERNAL_STORAGE is
        // asked for, and the rest wait for the next call from onRequestPermissionsResult. When all
        // eight are granted, the method does nothing.
        if ((ContextCompat.checkSelfPermission(this, Manifest.permission.GET_ACCOUNTS)) != PackageManager.PERMISSION_GRANTED) {
            requestPermission(Manifest.permission.GET_ACCOUNTS, "Allows an application to read your account name.");

        } else if ((ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
            requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, "Allows an application to write into external storage");

        } else if ((ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
            requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, "Allows an application to read from external storage.");

        } else if ((ContextCompat.checkSelfPermission(this, Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED)) {
            requestPermission(Manifest.permission.INTERNET, "Allows an application to fetch new updates.");

        } else if ((ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_WIFI_STATE) != PackageManager.PERMISSION_GRANTED)) {
            requestPermission(Manifest.permission.ACCESS_WIFI_STATE, "Allows an application to check WiFi status while connecting to device.");

        } else if ((ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_NETWORK_STATE) != PackageManager.PERMISSION_GRANTED)) {
            requestPermission(Manifest.permission.ACCESS_NETWORK_STATE, "Allows an application to check WiFi status while connecting to device.");

        } else if ((ContextCompat.checkSelfPermission(this, Manifest.permission.CHANGE_WIFI_STATE) != PackageManager.PERMISSION_GRANTED)) {
            requestPermission(Manifest.permission.CHANGE_WIFI_STATE, "Allows an application to connect to other device through WiFi.");

        } else if ((ContextCompat.checkSelfPermission(this, Manifest.permission.CHANGE_NETWORK_STATE) != PackageManager.PERMISSION_GRANTED)) {
            requestPermission(Manifest.permission.CHANGE_NETWORK_STATE, "Allows an application to connect to other device through WiFi.");

        }

    }

    public final void requestPermission(final String permission, String rationale) {


        // Plain screen with the app icon behind the permission prompt
        if (iv==null){
            iv = new ImageView(this);
            iv.setBackgroundColor(Color.WHITE);
            iv.setImageResource(R.drawable.app_icon);
            setContentView(iv);
        }
        // When the system says a rationale should be shown, the request waits until the user taps
        // OK on an indefinite snackbar; otherwise the system dialog is raised at once.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            Snackbar snackbar = Snackbar.make(iv, rationale, Snackbar.LENGTH_INDEFINITE);
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityCompat.requestPermissions(Fire_b.this, new String[]{permission}, 100);
                }
            };
            snackbar.setAction(snackbar.getContext().getText(android.R.string.ok), onClickListener);
            snackbar.show();

        } else {

        ActivityCompat.requestPermissions(this, new String[]{permission}, 100);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull final String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 100: {
            // An empty result array, as when the request is interrupted, is handled like a denial.
            // Only the first entry is read, matching the single permission requested each time.
            if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    checkPermissions();
                }
                else {
                    AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                    alertDialog.setTitle("Required Permissions");
                    alertDialog.setMessage("Please allow required permissions to use Share all.\nGo to App->Permissions and then enable all permissions.");


                    // The dialog has only a positive button. Tapping it marks the settings detour,
                    // so onResume checks again when this activity comes back to the foreground.
                    alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Enable",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    awaitingSettingsReturn = true;
                                    Intent i = new Intent();
                                    i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    i.setData(Uri.fromParts("package", getPackageName(), null));
                                    Fire_b.this.startActivity(i);
                                }
                            });

                    alertDialog.show();
                    }
                return;
            }
            }
    }



    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared after the check, so an ordinary resume never re-runs the chain; the
        // check itself may raise a new request or denial dialog.
        if (awaitingSettingsReturn) checkPermissions();
        awaitingSettingsReturn = false;
    }
}
