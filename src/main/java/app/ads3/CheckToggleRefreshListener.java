package app.ads3;

import android.view.View;

import com.telrevan.xenderfiletransfer.sender.Batch_unistall.Batch_uninstall;

/**
 * A tap on the rest of a row: flips the selection of the app at its position and shows it in the
 * row's check box.
 */
public class CheckToggleRefreshListener implements View.OnClickListener {
    public final Batch_uninstall.AppAdapter adapter;
    public final int position;
    public final Batch_uninstall.AppAdapter.AppViewHolder holder;

    public CheckToggleRefreshListener(Batch_uninstall.AppAdapter adapter, int position, Batch_uninstall.AppAdapter.AppViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        Batch_uninstall.AppInfo app = ((Batch_uninstall) view.getContext()).apps.get(position);
        app.selected = !app.selected;
        holder.checkBox.setChecked(app.selected);
    }
}
