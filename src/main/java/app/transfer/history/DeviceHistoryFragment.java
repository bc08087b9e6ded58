/*
 * Shows the history of a single device, whose name comes from the activity intent's "device_name"
 * extra, instead of using the fragment's "type" argument.
 */
package app.transfer.history;

import android.os.AsyncTask;

public class DeviceHistoryFragment extends HistoryListFragment {

    @Override
    public void loadHistory() {
        // When the extra is missing, nothing is loaded and the list keeps no adapter.
        String deviceName = getActivity().getIntent().getStringExtra("device_name");
        if (deviceName != null) {
            LoadHistoryTask task = new LoadHistoryTask(this);
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{deviceName});
        }
    }
}
