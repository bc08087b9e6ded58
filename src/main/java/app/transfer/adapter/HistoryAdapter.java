/*
 * Shows the transfer history as one list that mixes date header rows and transfer rows, chosen by
 * each TransferEntry's priority, where 12 means a date header. Each transfer row names the peer
 * and target with one side coloured, and totals the file count and size. It also loads a device
 * icon in the background and nests a FileHistoryAdapter sized to fit all its files. The delete
 * icon opens a dialog of history_delete_array choices, and notifyDelete passes the picked index to
 * HistoryListFragment.deleteEntry with the matching action string.
 */
package app.transfer.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import app.core.tasks.icon.IconLoadTask;
import android.os.AsyncTask;
import app.core.tasks.ui.FileUtils;
import app.transfer.history.HistoryListFragment;
import d.c.a.listener.HistoryDataListener;
import d.c.a.model.TransferEntry;

import com.app.share.activity.Base_act;
import com.telrevan.xenderfiletransfer.sender.R;

import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final String deviceName;
    public final HistoryDataListener listener;
    public final List<TransferEntry> items;
    public Context context;

    public HistoryAdapter(Context context, List<TransferEntry> items, String deviceName, HistoryDataListener listener) {
        AdManager adManager = Base_act.adManager;
        this.context = context;
        this.items = items;
        this.deviceName = deviceName;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The priority doubles as the view type that onCreateViewHolder switches on.
        return items.get(position).priority;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof DateHolder) {
            DateHolder viewHolderDate = (DateHolder) viewHolder;
            TransferEntry histDate = items.get(i);
            viewHolderDate.dateView.setText(histDate.date);
        }
        if (viewHolder instanceof HistoryHolder) {
            HistoryHolder historyHolder = (HistoryHolder) viewHolder;
            TransferEntry histItem = items.get(i);
            String localName = deviceName;
            // HistoryHolder.onClick reads back the bind-time position stored here.
            historyHolder.deleteIcon.setTag(i);
            int fileCount = histItem.fileCount;
            // The nested list is made tall enough for every file row, so it shows all of them
            // without scrolling; with an itemHeight of 60 px and 3 files it gets 180 px.
            historyHolder.transferList.getLayoutParams().height = historyHolder.itemHeight * fileCount;
            final String transferText = histItem.peerName + " send to " + histItem.fileName;
            SpannableStringBuilder str = new SpannableStringBuilder(transferText);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(historyHolder.nameView.getContext(), R.color.colorAccent));
            // For "Me send to Tab", if the peer is the local device the span covers the peer name,
            // characters 0 to 2; otherwise it starts at the first occurrence of the file name, 11,
            // and runs to the end.
            if (histItem.peerName.equals(localName)) {
                str.setSpan(foregroundColorSpan, 0, localName.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            } else {
                int start = transferText.indexOf(histItem.fileName);
                str.setSpan(foregroundColorSpan, start, transferText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
            historyHolder.nameView.setText(str);
            // The stored size is divided by 100 before formatting, so 204800 is formatted as 2048.
            historyHolder.dateView.setText(fileCount + " files, total " + FileUtils.formatSize(histItem.sizeBytes / 100L));
            new IconLoadTask(historyHolder.deviceImage.getContext(), historyHolder.deviceImage, historyHolder.imageSize, R.drawable.pc).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{histItem.description});
            // A new nested adapter is built on each bind, so a reused row never shows the previous
            // entry's files.
            historyHolder.transferList.setAdapter(new FileHistoryAdapter(histItem.files, historyHolder.context));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Any view type other than 12 becomes a transfer row.
        if (viewType == 12) {
            return new DateHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.file_history_date_item, viewGroup, false));
        }
        return new HistoryHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.file_history_item, null), this,context);
    }

    /**
     * index is the choice picked in the delete dialog: 0, 1 and 2 map to the three action strings
     * below in that order, and any other index does nothing. The listener must be a
     * HistoryListFragment or the cast fails.
     */
    public final void notifyDelete(int index,int position){
        if(index==0) {
            ((HistoryListFragment) listener).deleteEntry(items.get(position),"delete_file");
        } else if(index==1){
            ((HistoryListFragment) listener).deleteEntry(items.get(position),"delete_history");
        } else if(index==2){
            ((HistoryListFragment) listener).deleteEntry(items.get(position),"delete_both");
        }
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public static class DateHolder extends RecyclerView.ViewHolder {
        public final TextView dateView;

        public DateHolder(View view) {
            super(view);
            this.dateView = (TextView) view.findViewById(R.id.tv_date_view);
        }
    }

    public static class HistoryHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public Context context;
        public final TextView dateView;
        public final TextView nameView;
        public final ImageView deviceImage;
        public final RecyclerView transferList;
        public final int imageSize;
        public final int itemHeight;

        public final ImageView deleteIcon;
        public final HistoryAdapter adapter;

        public HistoryHolder(View view, HistoryAdapter adapter, Context context) {
            super(view);
            this.context=context;
            this.dateView = (TextView) view.findViewById(R.id.tv_last_transfer_date);
            this.nameView = (TextView) view.findViewById(R.id.tv_device_name);
            this.deviceImage = (ImageView) view.findViewById(R.id.iv_device_image);
            this.deleteIcon = (ImageView) view.findViewById(R.id.iv_delete);
            this.transferList = (RecyclerView) view.findViewById(R.id.transfer_recycler_view);
            this.adapter = adapter;
            deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the icon is tapped, so it follows the row's
                    // current place in the list rather than its bind-time position.
                    final int positon = getAdapterPosition();
                    CharSequence[] choices = v.getResources().getStringArray(R.array.history_delete_array);
                    AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
                    builder.setTitle("Select");
                    builder.setItems(choices, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                         dialog.dismiss();
                         HistoryHolder.this.adapter.notifyDelete(which,positon);
                        }
                    });
                    builder.show();
                }
            });
            // The nested list gets its own vertical layout manager once per holder, and each bind
            // only swaps its adapter.
            transferList.setLayoutManager(new LinearLayoutManager(transferList.getContext()));
            this.imageSize = deviceImage.getContext().getResources().getDimensionPixelSize(R.dimen.history_device_img_size);
            this.itemHeight = deviceImage.getContext().getResources().getDimensionPixelSize(R.dimen.history_list_item_height);
        }

        @Override
        public void onClick(View v) {
            // Unlike the delete icon's listener, this reads the position from the view's Integer
            // tag, so it works only on a view tagged during binding, such as deleteIcon.
            int positon = (Integer) v.getTag();
            CharSequence[] choices = v.getResources().getStringArray(R.array.history_delete_array);
            AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
            builder.setTitle("Select");
            // HistoryDeleteListener forwards the chosen index and this position to notifyDelete.
            builder.setItems(choices,new HistoryDeleteListener(this,positon));
            builder.show();
        }
    }
}
