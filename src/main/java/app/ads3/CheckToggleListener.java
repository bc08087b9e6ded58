package app.ads3;

import android.view.View;

import com.telrevan.xenderfiletransfer.sender.Batch_unistall.Batch_uninstall;

/**
 * A row's check box: flips the selection of the app at its position.
 */
public class CheckToggleListener implements View.OnClickListener {
    public final Batch_uninstall.AppAdapter adapter;
    public final int position;

    public CheckToggleListener(Batch_uninstall.AppAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Batch_uninstall.AppInfo app = ((Batch_uninstall) view.getContext()).apps.get(position);
        app.selected = !app.selected;
    }
}
