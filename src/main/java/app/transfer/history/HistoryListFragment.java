/*
 * Lists transfer history in a RecyclerView built in code and deletes single history entries in the
 * background. The list data is the host activity's shared profile list, read in onViewCreated
 * before loadHistory runs, so overrides of loadHistory can rely on historyItems being set. The
 * "type" argument selects the mode: 0 shows the profiles directly through DeviceHistoryAdapter, 1
 * starts LoadHistoryTask with a null device name so every profile's dates are merged. deleteEntry
 * edits that shared list, persists or drops the affected profile in preferences, then asks the
 * activity to reload its devices.
 */
package app.transfer.history;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.share.activity.Device_his_act;

import java.io.File;
import java.util.List;
import java.util.Map;

import b.w.AppHelper;
import app.transfer.adapter.DeviceHistoryAdapter;
import d.c.a.listener.HistoryDataListener;
import d.c.a.model.TransferEntry;
import d.c.a.model.TransferProfile;

public class HistoryListFragment extends Fragment implements HistoryDataListener {

    /**
     * Static, so it outlives this fragment; it is set after each successful delete.
     */
    public static boolean sNeedsRefresh = false;
    public RecyclerView recyclerView;
    public List<TransferProfile> historyItems;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView r = new RecyclerView(getActivity(), null);

        return r;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        recyclerView = (RecyclerView) view;
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        int bgColor = Color.WHITE;
        recyclerView.setBackgroundColor(bgColor);
        // The same list object the activity holds, not a copy, so later deletes change what the
        // activity sees.
        historyItems = ((Device_his_act) getActivity()).historyList;
        loadHistory();
    }

    public void loadHistory() {
        Bundle args = getArguments();
        int i = args.getInt("type");
        if (i == 0) {
            recyclerView.setAdapter(new DeviceHistoryAdapter(historyItems));
        } else if (i == 1) {
            LoadHistoryTask task = new LoadHistoryTask(this);
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (String) null);
        }
    }

    /**
     * Finds the first entry equal to item under its date in any profile and applies action to it.
     * "delete_file" removes the files but keeps the entry, "delete_history" removes only the
     * entry, and "delete_both" does both; any other string changes nothing, yet the profile is
     * still saved and true returned.
     */
    public final void deleteEntry(TransferEntry item, String action) {
        AsyncTask<Object, Void, Boolean> task = new AsyncTask<Object, Void, Boolean>() {

            @Override
            protected Boolean doInBackground(Object... params) {
                // The casts follow the argument order context, action, item passed to
                // executeOnExecutor below.
                Context con = (Context) params[0];
                String action1 = (String) params[1];
                TransferEntry item1 = (TransferEntry) params[2];

                for (TransferProfile history : historyItems) {
                    final String dateKey = item1.date;
                    final Map<String, List<TransferEntry>> entries = history.historyByDate;
                    final List<TransferEntry> dateEntries = entries.get(dateKey);
                    if (dateEntries != null) {
                        for (int i = 0; i < dateEntries.size(); i++) {
                            TransferEntry entry = dateEntries.get(i);
                            // Returning right after handling the match means remove(i) never
                            // disturbs a running loop.
                            if (entry.equals(item1)) {
                                if ("delete_file".equals(action1)) {
                                    deleteFiles(entry.files);
                                } else if ("delete_history".equals(action1)) {
                                    dateEntries.remove(i);
                                } else if ("delete_both".equals(action1)) {
                                    deleteFiles(entry.files);
                                    dateEntries.remove(i);
                                }
                                // An emptied date bucket is dropped so no header without entries
                                // is shown later.
                                if (dateEntries.size() == 0) {
                                    entries.remove(dateKey);
                                }
                                // A profile with no dates left loses its key in
                                // "prefs_share_it_transfer", keyed by the profile name; otherwise
                                // the edited profile is saved again under that name.
                                if (entries.size() == 0) {
                                    String name = history.name;
                                    SharedPreferences sharedPreferences = con.getSharedPreferences("prefs_share_it_transfer", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sharedPreferences.edit();
                                    try {
                                        editor.remove(name);
                                        editor.apply();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    AppHelper.saveTransferProfile(con, history, history.name);
                                }
                                return true;
                            }
                        }
                    }
                }
                // Null, not false, when nothing matched; onPostExecute then skips the refresh.
                return null;
            }

            private void deleteFiles(List<String> files) {
                for (String f : files) {
                    // Only the text before the first colon is used as the path, so
                    // "/sdcard/a.jpg:2048" deletes "/sdcard/a.jpg"; the delete result is ignored.
                    String path = f.split(":")[0];
                    new File(path).delete();
                }
            }

            @Override
            protected void onPostExecute(Boolean result) {
                super.onPostExecute(result);
                // Boolean.TRUE.equals handles the null result without unboxing.
                if (Boolean.TRUE.equals(result)) {
                    sNeedsRefresh = true;
                    // The fragment may have been detached while the task ran, so the activity is
                    // checked before the reload.
                    if (getActivity() != null)
                        ((Device_his_act) getActivity()).loadDevices(false);
                }
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }
        };
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, getContext(), action, item);
    }
}
