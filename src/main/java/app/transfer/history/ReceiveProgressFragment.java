/*
 * Shows the files being received in a list and records the finished transfer once the fragment
 * resumes. The file list is the receiver activity's own list, handed to FileTransferAdapter with
 * this fragment as its listener. pendingPaths, sessionId, deviceName and totalBytes are held until
 * sendPending writes them through ShareUtils.recordTransfer and clears pendingPaths.
 */
package app.transfer.history;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.share.activity.Receiver_act;
import com.telrevan.xenderfiletransfer.sender.R;

import java.util.List;

import app.core.tasks.ui.FileUtils;
import app.transfer.adapter.FileTransferAdapter;
import d.c.a.model.TransferItem;
import app.util.ShareUtils;

public class ReceiveProgressFragment extends Fragment {

    public RecyclerView recyclerView;
    public List<TransferItem> receivedFiles;
    public FileTransferAdapter adapter;
    public ProgressBar progressBar;
    public TextView transferredSizeView;
    public TextView totalSizeView;
    public TextView timeView;
    public boolean isSending = false;
    /**
     * Non-null only while a transfer waits to be recorded; sendPending sets it back to null.
     */
    public List<String> pendingPaths;
    public String sessionId;
    public String deviceName;
    public long totalBytes;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fr_receive_share_sher, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Running on each resume records a pending transfer even if it was set while the fragment
        // was paused.
        sendPending(getContext());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        recyclerView = view.findViewById(R.id.recycler_view);
        progressBar = view.findViewById(R.id.progressBar2);
        transferredSizeView = view.findViewById(R.id.tv_transfered_size);
        totalSizeView = view.findViewById(R.id.tv_total_size);
        timeView = view.findViewById(R.id.tv_time);
        // The adapter wraps this same list, so items the activity adds show after the adapter is
        // notified.
        receivedFiles = ((Receiver_act) getActivity()).receivedFiles;
        receivedFiles.size();

        adapter = new FileTransferAdapter(getContext(), receivedFiles, false);
        adapter.listener = (this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        recyclerView.setAdapter(adapter);
        // The total label uses the size of the first item only, e.g. "2 MB\nTotal" when that
        // item's size formats as "2 MB".
        if (receivedFiles != null && receivedFiles.size() > 0) {
            totalSizeView.setText(FileUtils.formatSize(receivedFiles.get(0).size) + "\nTotal");
        }
    }

    /**
     * Clearing pendingPaths after the call makes a second call a no-op, so one transfer is
     * recorded once.
     */
    public final void sendPending(Context con) {
        if (pendingPaths != null) {
            ShareUtils.recordTransfer(con, false, sessionId, deviceName, totalBytes, pendingPaths);
            pendingPaths = null;
        }
    }
}
