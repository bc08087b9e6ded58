/*
 * Full-screen dialog where the user enters a hotspot password or starts a QR scan to join another
 * device. Typing enables the connect button only from eight characters on, and both the button and
 * the keyboard send action go through connect, which checks that state. showConnecting replaces
 * the sender activity's progress dialog with a fresh one and then asks its transfer manager to
 * connect with the given name and password. Ad views are looked up only when a network connection
 * is present.
 */
package app.transfer.history;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.app.share.activity.Sender_act;
import com.facebook.ads.NativeAdLayout;
import com.google.zxing.integration.android.IntentIntegrator;
import com.journeyapps.barcodescanner.CaptureActivity;
import com.telrevan.xenderfiletransfer.sender.R;

import java.util.Map;

import app.share.ui.callbacks.CancelKeyListener;
import app.share.ui.callbacks.SenderCancelListener;

public class ScanConnectFragment extends DialogFragment implements View.OnClickListener, TextWatcher {

    public String deviceName;
    public Button connectButton;
    public Button scanButton;
    public EditText passwordInput;
    /**
     * Starts empty so updateInfo can fill the password field before any password is supplied.
     */
    public String password = "";
    public Sender_act senderActivity;
    public RelativeLayout addLayout;
    public Toolbar toolbar;
    public TextView deviceInfoView;
    public NativeAdLayout nativeAdLayout;
    public FrameLayout exitAdFrame;
    public AlertDialog connectingDialog;
    public AlertDialog progressDialog;

    /**
     * Exceptions are swallowed, so a call made while the views are still null changes nothing.
     */
    public final void updateInfo() {
        try {
            deviceInfoView.setText(getString(R.string.oreo_scan_msg, deviceName));
            toolbar.setTitle("Connect to " + deviceName);
            passwordInput.setText(password);
        } catch (Exception e) {
        }
    }

    /**
     * Stores the name and password first so updateInfo shows the same values the connection
     * attempt uses.
     */
    public final void showConnecting(String deviceName, String password) {
        this.deviceName = deviceName;
        this.password = password;
        updateInfo();
        SenderCancelListener cancelListener = new SenderCancelListener(senderActivity);
        Dialog oldDialog = senderActivity.progressDialog;
        // Any earlier progress dialog is dismissed before its reference is replaced, so at most
        // one stays open.
        if (oldDialog != null) {
            oldDialog.dismiss();
        }
        senderActivity.progressDialog = new Dialog(senderActivity, R.style.TransDialog);
        senderActivity.progressDialog.setContentView(R.layout.view_progress_dialog);
        senderActivity.progressDialog.setCancelable(false);
        double width = senderActivity.getResources().getDisplayMetrics().widthPixels;
        double height = senderActivity.getResources().getDisplayMetrics().heightPixels;
        // Sized from the screen: on 1080 by 1920 pixels the window becomes 1026 by 672.
        senderActivity.progressDialog.getWindow().setLayout((int) (width * 0.95), (int) (height * 0.35));
        // Dialog.create() exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            senderActivity.progressDialog.create();
        }
        senderActivity.progressDialog.setOnKeyListener(new CancelKeyListener(senderActivity, cancelListener));
        senderActivity.progressDialog.show();
        // The status is reset before connectToHotspot so the new attempt does not start from the
        // previous one's state.
        senderActivity.transferManager.resetStatus();
        senderActivity.transferManager.connectToHotspot(deviceName, password);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 is DialogFragment.STYLE_NORMAL; the full-screen look comes from the theme and
        // the onStart layout.
        setStyle(0, R.style.FullScreenDialogStyle);
        if (getArguments() != null) {
            deviceName = getArguments().getString("param1");
        }
        senderActivity = (Sender_act) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fr_scan_oreo_hot_spot, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Done in onStart because the dialog window exists by then; it makes the dialog cover
            // the whole screen.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Seven characters leave the button disabled, eight or more enable it.
        connectButton.setEnabled(passwordInput.length() >= 8);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new CancelClickListener(this));
        deviceInfoView = (TextView) view.findViewById(R.id.tv_device_info);
        passwordInput = (EditText) view.findViewById(R.id.et_password);
        scanButton = (Button) view.findViewById(R.id.btn_scan);
        connectButton = (Button) view.findViewById(R.id.btn_connect);
        passwordInput.addTextChangedListener(this);
        scanButton.setOnClickListener(this);
        connectButton.setOnClickListener(this);
        passwordInput.setOnEditorActionListener(new EditorActionHandler(this));
        addLayout = view.findViewById(R.id.add_lay);
        // Defaults to false, so a failed connectivity lookup hides the ad area.
        boolean isnNetAvail = false;
        try {
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) senderActivity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            isnNetAvail = activeNetworkInfo != null && activeNetworkInfo.isAvailable() && activeNetworkInfo.isConnected();
        } catch (Exception e) {
            e.getMessage();
        }
        // nativeAdLayout and exitAdFrame are assigned only in the connected branch and stay null
        // otherwise.
        if (!isnNetAvail) {
            addLayout.setVisibility(View.GONE);
        } else {
            addLayout.setVisibility(View.VISIBLE);
            nativeAdLayout = view.findViewById(R.id.nativeAd1);
            exitAdFrame=view.findViewById(R.id.frmexit);
        }
        // Runs after every view is bound, so the device name from the arguments shows at once.
        updateInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_scan:
                IntentIntegrator integrator = new IntentIntegrator(senderActivity);
                integrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE);
                String promptMessage = getString(R.string.zxing_msg_default_status);
                if (promptMessage != null) {
                    integrator.setPrompt(promptMessage);
                }
                // The scan is limited to QR codes, with camera 0 and no beep.
                integrator.setCameraId(0);
                integrator.setBeepEnabled(false);
                integrator.setCaptureActivity(CaptureActivity.class);
                // The request starts from the activity, so the result goes to
                // Sender_act.onActivityResult, not to this fragment.
                integrator.initiateScan();
                break;
            case R.id.btn_connect:
                connect();
                break;
        }
    }

    public final void connect() {
        // The enabled state stands in for the eight-character check, so the keyboard send action
        // cannot connect with a shorter password.
        if (connectButton.isEnabled()) {
            senderActivity.hideKeyboard();
            showConnecting(deviceName, passwordInput.getText().toString());
        }
    }
}
