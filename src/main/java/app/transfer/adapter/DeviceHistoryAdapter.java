/*
 * Shows the devices this app has exchanged files with as a list, one row per TransferProfile.
 * onBindViewHolder fills each DeviceHolder with the profile's name, the last-time label followed
 * by its date, and an icon loaded in the background from the profile's note. Tapping a row reads
 * the name back from the row's tag and opens Device_detail_act with it as the "device_name" extra.
 */
package app.transfer.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import app.core.tasks.icon.IconLoadTask;
import android.os.AsyncTask;

import com.app.share.activity.Base_act;
import com.app.share.activity.Device_detail_act;
import com.app.share.activity.Device_his_act;
import com.telrevan.xenderfiletransfer.sender.R;

import d.c.a.model.TransferProfile;

import java.util.List;

public class DeviceHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<TransferProfile> items;

    public DeviceHistoryAdapter(List<TransferProfile> items) {
        AdManager adManager = Base_act.adManager;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public int getItemViewType(int i) {
        // The profile's priority becomes the view type, but onCreateViewHolder ignores it, so
        // every row uses the same layout.
        return items.get(i).priority;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        DeviceHolder deviceHolder = (DeviceHolder) viewHolder;
        TransferProfile device = items.get(i);
        // DeviceHolder.onClick sends on the name stored as the row's tag, so it must be set on
        // each bind as rows are reused.
        deviceHolder.rootView.setTag(device.name);
        deviceHolder.deviceName.setText(device.name);
        deviceHolder.lastTransferDate.setText(deviceHolder.lastTransferDate.getResources().getString(R.string.last_time) + " " + device.date);
        // The icon is loaded on AsyncTask.THREAD_POOL_EXECUTOR from the item's note, with the pc drawable
        // handed to the task as its default image.
        new IconLoadTask(deviceHolder.deviceImage.getContext(), deviceHolder.deviceImage, deviceHolder.imageSize, R.drawable.pc).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{device.note});
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating with a null parent means layout parameters declared on the layout's root are
        // not applied to the row.
        return new DeviceHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.file_device_history_item, null));
    }

    @Override
    public long getItemId(int i) {
        return (long) i;
    }

    public static class DeviceHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final View rootView;
        public final TextView lastTransferDate;
        public final TextView deviceName;
        public final ImageView deviceImage;
        public final int imageSize;

        public DeviceHolder(View view) {
            super(view);
            this.rootView = view;
            this.lastTransferDate = (TextView) view.findViewById(R.id.tv_last_transfer_date);
            this.deviceName = (TextView) view.findViewById(R.id.tv_device_name);
            this.deviceImage = (ImageView) view.findViewById(R.id.iv_device_image);
            // Resolved once per holder so every bind reuses the same pixel size for the icon task.
            this.imageSize = this.deviceImage.getContext().getResources().getDimensionPixelSize(R.dimen.device_img_size);
            this.rootView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The cast requires the row to be inflated from a Device_his_act context; any other
            // host makes this click throw a ClassCastException.
            Activity activity = (Device_his_act) view.getContext();
            String deviceName = (String) view.getTag();
            Intent intent = new Intent(activity, Device_detail_act.class);
            intent.putExtra("device_name", deviceName);
            activity.startActivity(intent);
        }
    }
}
