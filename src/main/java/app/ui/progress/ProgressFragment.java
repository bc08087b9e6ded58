/*
 * Shows a blocking progress dialog and stores it in the host Base_actt's dialog field, where the
 * activity's dismissDialog can close it later. Any earlier dialog is dismissed first, so only the
 * newest one is kept.
 */
package app.ui.progress;

import android.app.Dialog;

import androidx.fragment.app.Fragment;

import com.app.whatsapp.cleaner.activity.base.Base_actt;
import com.telrevan.xenderfiletransfer.sender.R;

/**
 * Base class for fragments that need to show a progress dialog while loading
 * data.
 */
public abstract class ProgressFragment extends Fragment {

    public void showProgressDialog() {

        Base_actt baseActt = ((Base_actt) getActivity());

        try {
            if (baseActt.dialog != null) {
                baseActt.dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            baseActt.dialog = new Dialog(baseActt, R.style.TransDialog);
            baseActt.dialog.setContentView(R.layout.view_progress_dialog);
            // Back presses cannot close it; only a dismiss call does.
            baseActt.dialog.setCancelable(false);
            baseActt.dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
