/*
 * Lists the launchable apps that are neither system apps nor this app, and lets the user pick
 * several and remove them one at a time through the system uninstall prompt. LoadAppsTask builds
 * AppInfo entries off the main thread, then fills the shared apps list. AppAdapter displays that
 * list, and search filtering and the sort dialogs rearrange it in place. Pressing uninstall copies
 * the selected entries into selectedApps and opens the first prompt; later prompts are opened from
 * the uninstall listener's callback. Meanwhile onActivityResult counts returned prompts, clears
 * selections and resets state. A notification reports the batch count at the end, and the receiver
 * that carries the callback is registered in onCreate.
 */
package com.telrevan.xenderfiletransfer.sender.Batch_unistall;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.tools.AdEnabledChecker;
import app.ads.AdLoader;
import app.ads.AdManager;
import app.ads3.CheckToggleListener;
import app.ads3.CheckToggleRefreshListener;
import app.ads3.NativeAdBinder;
import app.ads3.UninstallListener;
import app.backup.BackupPreferences;
import app.campaign.CampaignManager;
import app.notify.NotificationHelper;
import app.util.AppUtils;

import com.app.share.activity.Base_act;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.telrevan.xenderfiletransfer.sender.R;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class Batch_uninstall extends Base_act implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Replaced with a new instance on every reload; search filtering and sort notifications go
     * through whichever instance is current.
     */
    public AppAdapter adapter;
    public AppUtils appHelper;
    /**
     * The list currently on screen. The adapter reads rows straight from it by position, so every
     * in-place change (filter, sort, reload) must be followed by a notify call on the adapter.
     */
    public List<AppInfo> apps = new ArrayList();
    public LinearLayout adsBanner;
    public FrameLayout adFrame;
    /**
     * Listener handed to the package-removed receiver.
     */
    public UninstallListener callback = new UninstallListener() {
        @Override
        public void onUninstallCompleted(String packageName) {
            // Each removal moves on to the next selected app; after the last one the count is
            // reported.
            uninstallIndex++;
            // Example: with three selected apps, onClick opens the prompt for index 0. Two
            // callbacks open indexes 1 and 2, and the third raises the index to 3 and falls
            // through to the notification branch.
            if (uninstallIndex < selectedApps.size()) {
                uninstallPackage(selectedApps.get(uninstallIndex).packageName);
            } else if (uninstalledCount != 0) {
                new NotificationHelper().show(Batch_uninstall.this, "batchuninstaller", "Batch Uninstaller", uninstalledCount + " Apps Uninstalled Successfully", true);
                // Zeroing here means that, if onActivityResult reaches its own notification check
                // afterwards, it sees zero and does not report the batch a second time.
                uninstalledCount = 0;
            }
        }
    };
    /**
     * Set in onCreate before LoadAppsTask starts, because the background step formats install
     * dates with it.
     */
    public SimpleDateFormat dateFormat;
    public ImageView refreshButton;
    /**
     * Set to the number of selected apps when uninstall is pressed and decremented once per
     * returned prompt; onActivityResult finishes the batch only when it reaches zero.
     */
    public int remainingCount = 0;
    public RecyclerView recyclerView;
    public RelativeLayout adLayout;
    public NativeAdLayout nativeAdLayout;
    public NativeBannerAd nativeBannerAd;
    public TextView noAppsText;
    public PackageManager packageManager;
    public int processedCount;
    /**
     * Snapshot of the selection taken when uninstall is pressed, so later filtering or sorting of
     * apps does not change which package is prompted next.
     */
    public List<AppInfo> selectedApps = new ArrayList();
    public SearchView searchView;
    public ImageView sortButton;
    /**
     * Index into sortOptions, used to preselect the dialog choice; 0 matches the name-ascending
     * order that LoadAppsTask applies after each load.
     */
    public int sortOption;
    public String[] sortOptions = new String[]{"Name Ascending", "Name Descending", "Date Ascending", "Date Descending", "Size Ascending", "Size Descending"};
    public unistall_recei uninstallReceiver;
    public int uninstallIndex;
    /**
     * The number the notification reports. It is the count of apps selected when uninstall was
     * pressed, and both completion paths reset it to 0 after reporting.
     */
    public int uninstalledCount = 0;
    public TextView uninstallButton;

    /**
     * Filters on every text change and keeps the menu item so a submit can collapse the search
     * view.
     */
    public class QueryTextListener implements SearchView.OnQueryTextListener {
        private final MenuItem searchItem;

        public QueryTextListener(MenuItem searchItem) {
            this.searchItem = searchItem;
        }

        @Override
        public boolean onQueryTextChange(String str) {
            // TextUtils.isEmpty is also true for null, so a null query reaches filter as ""
            // instead of failing in toLowerCase; filter treats "" as "show the whole snapshot".
            if (TextUtils.isEmpty(str)) {
                Batch_uninstall.this.adapter.filter("");
            } else {
                Batch_uninstall.this.adapter.filter(str);
            }
            return true;
        }

        @Override
        public boolean onQueryTextSubmit(String str) {
            // Filtering already happened in onQueryTextChange, so submit only logs, iconifies and
            // collapses. Returning false leaves the default submit handling to SearchView.
            PrintStream printStream = System.out;
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("here is the query text ");
            stringBuilder.append(str);
            printStream.println(stringBuilder.toString());
            SearchView view = Batch_uninstall.this.searchView;
            if (!view.isIconified()) {
                view.setIconified(true);
            }
            searchItem.collapseActionView();
            return false;
        }
    }

    /**
     * items is a private snapshot that serves as the source for filtering, while row count and
     * binding come from the outer apps list, which filter rebuilds from that snapshot.
     */
    public class AppAdapter extends RecyclerView.Adapter {
        public List<AppInfo> items;

        public class AppViewHolder extends RecyclerView.ViewHolder {
            public ImageView iconView;
            public RelativeLayout clickLayout;
            public TextView dateView;
            public CheckBox checkBox;
            public TextView sizeView;
            public TextView titleView;

            public AppViewHolder(View view) {
                super(view);
                this.iconView = (ImageView) view.findViewById(R.id.img_icon);
                this.titleView = (TextView) view.findViewById(R.id.txt_title);
                this.sizeView = (TextView) view.findViewById(R.id.txt_size);
                this.dateView = (TextView) view.findViewById(R.id.txt_start_dont);
                this.checkBox = (CheckBox) view.findViewById(R.id.chk);
                this.clickLayout = (RelativeLayout) view.findViewById(R.id.lay_bright_click);
            }
        }

        public AppAdapter(List<AppInfo> list) {
            this.items = new ArrayList();
            // The copy matters because onPostExecute passes the shared apps list itself. Without
            // it, filter's apps.clear() would also empty the snapshot it then reads from.
            this.items.addAll(list);
        }

        @Override
        public int getItemCount() {
            // Counted from apps, the same list onBindViewHolder reads, so the count reflects the
            // current filter and sort.
            return Batch_uninstall.this.apps.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder yVar, int i) {
            AppViewHolder appViewHolder = (AppViewHolder) yVar;
            AppInfo appInfo = (AppInfo) Batch_uninstall.this.apps.get(i);
            appViewHolder.iconView.setImageDrawable(appInfo.icon);
            appViewHolder.titleView.setText(appInfo.label);
            appViewHolder.sizeView.setText(appInfo.sizeText);
            appViewHolder.dateView.setText(appInfo.dateText);
            appViewHolder.checkBox.setChecked(appInfo.selected);
            // Both views are tagged with the row position, and both click listeners receive this
            // adapter and that position; the row listener also receives the holder.
            appViewHolder.checkBox.setTag(Integer.valueOf(i));
            appViewHolder.clickLayout.setTag(Integer.valueOf(i));
            appViewHolder.checkBox.setOnClickListener(new CheckToggleListener(this, i));
            appViewHolder.clickLayout.setOnClickListener(new CheckToggleRefreshListener(this, i, appViewHolder));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new AppViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.uninstaller_item_app, viewGroup, false));
        }

        /**
         * Case-insensitive substring match on the label using the default locale. Example:
         * snapshot ["Photo Editor", "Music"] and query "EDIT" give "edit", so apps becomes ["Photo
         * Editor"]. An empty query restores the whole snapshot in its snapshot order, so a sort
         * applied after the snapshot was taken is not kept.
         */
        public void filter(String str) {
            String lowerCase = str.toLowerCase(Locale.getDefault());
            Batch_uninstall.this.apps.clear();
            if (lowerCase.length() == 0) {
                Batch_uninstall.this.apps.addAll(this.items);
            } else {
                for (AppInfo appInfo : this.items) {
                    if (appInfo.label.toLowerCase(Locale.getDefault()).contains(lowerCase)) {
                        Batch_uninstall.this.apps.add(appInfo);
                    }
                }
            }
            PrintStream printStream = System.out;
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("BatchUninstallerAdapter.filter ");
            stringBuilder.append(this.items.size());
            stringBuilder.append(" ");
            stringBuilder.append(Batch_uninstall.this.apps.size());
            printStream.println(stringBuilder.toString());
            // An empty result hides the list and shows the "No Apps Found" text; any match
            // reverses that.
            if (Batch_uninstall.this.apps.size() == 0) {
                System.out.println("BatchUninstaller.onQueryTextChange ");
                Batch_uninstall.this.recyclerView.setVisibility(View.GONE);
                Batch_uninstall.this.noAppsText.setVisibility(View.VISIBLE);
                Batch_uninstall.this.noAppsText.setText("No Apps Found");
            } else {
                Batch_uninstall.this.recyclerView.setVisibility(View.VISIBLE);
                Batch_uninstall.this.noAppsText.setVisibility(View.GONE);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * One row of the list. sizeText stays null when the APK size could not be read. dateText is ""
     * when the install-time field is missing and stays null if formatting throws anything else.
     */
    public class AppInfo {
        public String dateText;
        public Drawable icon;
        public long installTime;
        public String label;
        public long apkSize;
        public String sizeText;
        public boolean selected;

        public String packageName;

        /**
         * Equality is by package name only. onActivityResult relies on this when it looks up
         * entries from selectedApps in apps with indexOf.
         */
        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof AppInfo)) {
                return false;
            }
            if (this.packageName.equals(((AppInfo) obj).packageName)) {
                return true;
            }
            return false;
        }
    }

    /**
     * Rebuilds the app list. The background step fills a separate list. The main-thread step
     * copies it into the shared displayed list, sorts it by name and installs a new adapter whose
     * snapshot is a copy of that list.
     */
    public class LoadAppsTask extends AsyncTask<Void, Void, Void> {
        public ProgressDialog progressDialog = null;
        /**
         * Filled in the background and only copied into apps in onPostExecute, so the displayed
         * list is touched on the main thread alone.
         */
        public List<AppInfo> loaded = new ArrayList();

        public LoadAppsTask() {
        }

        @Override
        public Void doInBackground(Void... voidArr) {
            // Cleared first because the same task instance could otherwise keep entries from an
            // earlier run.
            this.loaded.clear();
            Iterator it = Batch_uninstall.this.appHelper.queryLauncherApps().iterator();
            while (it.hasNext()) {
                try {
                    // A package that can no longer be found raises NameNotFoundException; that
                    // entry is skipped and the loop continues with the next one.
                    PackageInfo packageInfo = Batch_uninstall.this.packageManager.getPackageInfo(((ResolveInfo) it.next()).activityInfo.packageName, 128);
                    if (packageInfo != null) {
                        // skip system apps and this app itself
                        if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0 && !packageInfo.packageName.equals(Batch_uninstall.this.getPackageName())) {
                            AppInfo appInfo = new AppInfo();
                            appInfo.icon = packageInfo.applicationInfo.loadIcon(Batch_uninstall.this.packageManager);
                            appInfo.packageName = packageInfo.packageName;
                            appInfo.label = packageInfo.applicationInfo.loadLabel(Batch_uninstall.this.packageManager).toString();
                            try {
                                // NoSuchFieldError leaves installTime 0 and dateText "". Sorting
                                // by date then treats the entry as "0", and the row shows no date.
                                appInfo.installTime = packageInfo.firstInstallTime;
                                appInfo.dateText = Batch_uninstall.this.dateFormat.format(new Date(appInfo.installTime));
                            } catch (NoSuchFieldError e) {
                                appInfo.installTime = 0;
                                appInfo.dateText = "";
                            } catch (Exception e2) {
                            }
                            this.loaded.size();
                            // Size is the channel size of the APK file at sourceDir, and
                            // try-with-resources closes the stream. On any failure apkSize stays
                            // 0.
                            try (FileInputStream apkStream = new FileInputStream(packageInfo.applicationInfo.sourceDir)) {
                                appInfo.apkSize = apkStream.getChannel().size();
                            } catch (FileNotFoundException e3) {
                                e3.printStackTrace();
                            } catch (IOException e4) {
                                e4.printStackTrace();
                            } catch (Exception e5) {
                            }
                            // Only a positive size is formatted, so unreadable files leave
                            // sizeText null and the row shows no size.
                            if (appInfo.apkSize > 0) {
                                appInfo.sizeText = Batch_uninstall.this.appHelper.formatSize(appInfo.apkSize);
                            }
                            this.loaded.add(appInfo);
                            // BATCH_COUNT is rewritten with a synchronous commit after every added
                            // app, so when the loop ends it holds the number of loaded apps.
                            BackupPreferences backupPreferences = BackupPreferences.getInstance(Batch_uninstall.this);
                            int size = this.loaded.size();
                            SharedPreferences.Editor editor = backupPreferences.preferences.edit();
                            editor.putInt("BATCH_COUNT", size);
                            editor.commit();
                        }
                    }
                } catch (PackageManager.NameNotFoundException e6) {
                    e6.printStackTrace();
                } catch (Exception e7) {
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Void voidR) {
            super.onPostExecute(voidR);
            // Order: fill apps, sort it by name, then build the adapter. The constructor snapshots
            // the already-sorted list, so clearing a search later returns to name order.
            Batch_uninstall.this.apps.clear();
            Batch_uninstall.this.apps.addAll(this.loaded);
            Collections.sort(Batch_uninstall.this.apps, Batch_uninstall.this.new NameComparator());
            Batch_uninstall.this.recyclerView.setLayoutManager(new LinearLayoutManager(Batch_uninstall.this));
            Batch_uninstall.this.adapter = Batch_uninstall.this.new AppAdapter(Batch_uninstall.this.apps);
            Batch_uninstall.this.recyclerView.setAdapter(Batch_uninstall.this.adapter);
            // Closes the dialog that onPreExecute opened on the main thread before the background
            // step began.
            this.progressDialog.dismiss();
        }

        @Override
        public void onPreExecute() {
            this.progressDialog = ProgressDialog.show(Batch_uninstall.this, null, "Please Wait...");
            super.onPreExecute();
        }
    }

    public class NameComparator implements Comparator<AppInfo> {
        @Override
        public int compare(AppInfo appInfo, AppInfo appInfo2) {
            // Ignores case, so "apple" sorts before "Banana" even though 'B' precedes 'a' in plain
            // char order.
            return appInfo.label.compareToIgnoreCase(appInfo2.label);
        }
    }

    /**
     * Scans only the displayed list, so while a search filter is active, selected entries hidden
     * by it are not seen here.
     */
    public final boolean hasSelectedApps() {
        for (AppInfo appInfo : this.apps) {
            if (appInfo.selected) {
                return true;
            }
        }
        return false;
    }

    public final void uninstallPackage(String str) {
        // Example: "com.example.app" becomes the URI "package:com.example.app" for the DELETE
        // intent. The prompt's result comes back through onActivityResult.
        str = "package:" + str;
        startActivityForResult(new Intent("android.intent.action.DELETE", Uri.parse(str)), 4097);
    }

    /**
     * Runs after each system uninstall prompt returns. It decrements remainingCount once per
     * returned prompt, clears the selection of every app that was part of the batch, and shows the
     * summary notification once no prompt result is still expected and no app in the displayed
     * list is still selected.
     */
    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Re-snapshots the adapter source from apps as it is now, so a later search starts from
        // the current order and entries.
        this.adapter.items = new ArrayList();
        this.adapter.items.addAll(this.apps);
        // One decrement per returned prompt. Example: with three selected, the first return leaves
        // 2, so the notification branch below is skipped.
        this.remainingCount--;
        this.apps.size();
        hasSelectedApps();
        if (hasSelectedApps() || this.remainingCount > 0) {
            System.out.println("BatchUninstaller.onActivityResult test2");
        } else {
            System.out.println("BatchUninstaller.onActivityResult test1");
            if (this.uninstalledCount != 0) {
                new NotificationHelper().show(this, "batchuninstaller", "Batch Uninstaller", this.uninstalledCount + " Apps Uninstalled Successfully", true);
            }
            this.uninstalledCount = 0;
        }
        int indexOf;
        // Each batch entry still present in apps is found through equals (package name),
        // unselected, and redrawn individually.
        for (AppInfo appInfo : this.selectedApps) {
            indexOf = this.apps.indexOf(appInfo);
            if (indexOf >= 0) {
                ((AppInfo) this.apps.get(indexOf)).selected = false;
                System.out.println("BatchUninstaller.onActivityResult");
                this.adapter.notifyItemChanged(indexOf);
            }
        }
        // Result code 0 is Activity.RESULT_CANCELED. When the last expected prompt comes back with
        // it, the cached row views are dropped, every row is rebound, and the sort choice and
        // count are reset.
        if (i2 == 0 && this.remainingCount == 0) {
            this.recyclerView.getRecycledViewPool().clear();
            this.adapter.notifyDataSetChanged();
            this.sortOption = 0;
            this.uninstalledCount = 0;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        PrintStream printStream;
        StringBuilder stringBuilder;
        // Dispatches on the clicked view's id: refresh, sort or uninstall.
        int id = view.getId();
        if (id == R.id.ivRefresh) {
            // execute uses AsyncTask's default serial executor, whereas the load in onCreate runs
            // on THREAD_POOL_EXECUTOR.
            new LoadAppsTask().execute(new Void[0]);
        } else if (id == R.id.ivSort) {
            // The dialog preselects the current sortOption. The chosen index follows the
            // sortOptions order (0 name ascending through 5 size descending), and each branch
            // sorts apps in place before notifying the adapter.
            new AlertDialog.Builder(this).setTitle("Sort App By:").setSingleChoiceItems(this.sortOptions, this.sortOption, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    Batch_uninstall.this.sortOption = i;
                    if (i == 0) {
                        Collections.sort(Batch_uninstall.this.apps, new Comparator<AppInfo>() {
                            @Override
                            public int compare(AppInfo appInfo, AppInfo appInfo2) {
                                return appInfo.label.toString().compareToIgnoreCase(appInfo2.label.toString());
                            }
                        });
                        Batch_uninstall.this.adapter.notifyDataSetChanged();
                    } else if (i == 1) {
                        Collections.sort(Batch_uninstall.this.apps, new Comparator<AppInfo>() {
                            @Override
                            public int compare(AppInfo appInfo, AppInfo appInfo2) {
                                return appInfo2.label.toString().compareToIgnoreCase(appInfo.label.toString());
                            }
                        });
                        Batch_uninstall.this.adapter.notifyDataSetChanged();
                    } else if (i == 2) {
                        Collections.sort(Batch_uninstall.this.apps, new Comparator<AppInfo>() {
                            @Override
                            public int compare(AppInfo appInfo, AppInfo appInfo2) {
                                // Compares install times as decimal strings, so ordering is by
                                // characters. Times with equal digit counts order numerically, but
                                // 950 would sort after 1200 because '9' is greater than '1'.
                                return Long.toString(appInfo.installTime).compareTo(Long.toString(appInfo2.installTime));
                            }
                        });
                        Batch_uninstall.this.adapter.notifyDataSetChanged();
                    } else if (i == 3) {
                        Collections.sort(Batch_uninstall.this.apps, new Comparator<AppInfo>() {
                            @Override
                            public int compare(AppInfo appInfo, AppInfo appInfo2) {
                                return Long.toString(appInfo2.installTime).compareTo(Long.toString(appInfo.installTime));
                            }
                        });
                        Batch_uninstall.this.adapter.notifyDataSetChanged();
                    } else if (i == 4) {
                        Collections.sort(Batch_uninstall.this.apps, new Comparator<AppInfo>() {
                            @Override
                            public int compare(AppInfo appInfo, AppInfo appInfo2) {
                                // The split text is only logged. String.valueOf turns a null
                                // sizeText into "null", so split[0] always exists, and the actual
                                // order comes from apkSize; unknown sizes (0) sort first here.
                                String[] split = String.valueOf(appInfo.sizeText).split(" ");
                                String[] split2 = String.valueOf(appInfo2.sizeText).split(" ");
                                PrintStream printStream = System.out;
                                StringBuilder stringBuilder = new StringBuilder();
                                stringBuilder.append("here is compare ");
                                stringBuilder.append(split[0]);
                                stringBuilder.append(" ");
                                stringBuilder.append(split2[0]);
                                printStream.println(stringBuilder.toString());
                                return Long.valueOf(appInfo.apkSize).compareTo(Long.valueOf(appInfo2.apkSize));
                            }
                        });
                        Batch_uninstall.this.adapter.notifyDataSetChanged();
                    } else if (i == 5) {
                        Collections.sort(Batch_uninstall.this.apps, new Comparator<AppInfo>() {
                            @Override
                            public int compare(AppInfo appInfo, AppInfo appInfo2) {
                                String[] split = String.valueOf(appInfo.sizeText).split(" ");
                                String[] split2 = String.valueOf(appInfo2.sizeText).split(" ");
                                PrintStream printStream = System.out;
                                StringBuilder stringBuilder = new StringBuilder();
                                stringBuilder.append("here is compare ");
                                stringBuilder.append(split[0]);
                                stringBuilder.append(" ");
                                stringBuilder.append(split2[0]);
                                printStream.println(stringBuilder.toString());
                                // Arguments are swapped relative to the ascending case, so the
                                // largest APK comes first and unknown sizes (0) come last.
                                return Long.valueOf(appInfo2.apkSize).compareTo(Long.valueOf(appInfo.apkSize));
                            }
                        });
                        Batch_uninstall.this.adapter.notifyDataSetChanged();
                    }
                    dialogInterface.dismiss();
                }
            }).setNegativeButton(17039360, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.cancel();
                }
            }).create().show();
        } else if (id == R.id.uninstall) {
            // Adds one per selected app to the current value. Example: starting from 0 with three
            // selected apps gives 3.
            for (AppInfo appInfo : this.apps) {
                if (appInfo.selected) {
                    this.uninstalledCount++;
                    printStream = System.out;
                    stringBuilder = new StringBuilder();
                    stringBuilder.append("0447  ");
                    stringBuilder.append(this.uninstalledCount);
                    printStream.println(stringBuilder.toString());
                }
            }
            this.processedCount = 0;
            this.uninstallIndex = 0;
            // Rebuilt from the current selection, so each press starts a fresh batch with index 0.
            this.selectedApps.clear();
            for (AppInfo appInfo2 : this.apps) {
                if (appInfo2.selected) {
                    this.selectedApps.add(appInfo2);
                }
            }
            // One result is expected per selected app, because each prompt returns to
            // onActivityResult.
            this.remainingCount = this.selectedApps.size();
            this.selectedApps.size();
            // With nothing selected, only a toast is shown, and no prompt is opened.
            if (this.selectedApps.size() == 0) {
                Toast.makeText(getApplicationContext(), "Please select apps", Toast.LENGTH_SHORT).show();
            } else if (this.uninstallIndex < this.selectedApps.size()) {
                // Only the first prompt is opened here; the uninstall listener's callback opens
                // the rest in selectedApps order.
                uninstallPackage(((AppInfo) this.selectedApps.get(this.uninstallIndex)).packageName);
            }
        }
    }

    /**
     * The receiver gets its listener before it is registered. Its armed flag prevents a
     * second registration and tells onDestroy whether to unregister.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.batch_unista);

        adsBanner = findViewById(R.id.adsBannerbatchuninstaller);
        // The loader is called only when ads are enabled, but the banner container is hidden
        // either way.
        if (AdEnabledChecker.isEnabled(this)) {
            AdLoader.load();
        }
        adsBanner.setVisibility(View.GONE);

        Toolbar toolbar = findViewById(R.id.toolBar);
        toolbar.setTitle(getApplicationContext().getResources().getString(R.string.batch_uninstaller));
        toolbar.setTitleTextColor(-1);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Batch_uninstall.this.finish();
            }
        });

        this.refreshButton = findViewById(R.id.ivRefresh);
        this.sortButton = (ImageView) findViewById(R.id.ivSort);
        this.appHelper = new AppUtils(this);
        // Day/month/year pattern. It is created before the load task at the end of this method
        // starts, since the background step needs it.
        this.dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        this.recyclerView = (RecyclerView) findViewById(R.id.batchList);
        this.uninstallButton = (TextView) findViewById(R.id.uninstall);
        this.packageManager = getPackageManager();
        this.uninstallReceiver = new unistall_recei();
        this.uninstallReceiver.uninstallListener = this.callback;
        System.out.println("ding ping _register_");
        // listen for removed packages
        if (!this.uninstallReceiver.armed) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.intent.action.PACKAGE_REMOVED");
            intentFilter.addDataScheme("package");
            registerReceiver(this.uninstallReceiver, intentFilter);
            this.uninstallReceiver.armed = true;
        }
        this.uninstallButton.setOnClickListener(this);
        this.sortButton.setOnClickListener(this);
        this.refreshButton.setOnClickListener(this);
        this.noAppsText = (TextView) findViewById(R.id.noApps);
        // Started after the views and noAppsText are looked up, because onPostExecute and filter
        // use them.
        new LoadAppsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        adLayout = findViewById(R.id.add_lay);
        adFrame = findViewById(R.id.frame);

        // FB ads ...
        boolean is_Internet_on = true;
        // The ad area is shown only when an active network exists and is both available and
        // connected. A missing network or any exception during the check hides it.
        try {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            if (netInfo == null || !netInfo.isAvailable() || !netInfo.isConnected()) {
                is_Internet_on = false;
            }
        } catch (Exception e2) {
            e2.getMessage();
            is_Internet_on = false;
        }
        if (is_Internet_on) {
            this.adLayout.setVisibility(View.VISIBLE);
        } else {
            this.adLayout.setVisibility(View.GONE);
        }

        nativeAdLayout = findViewById(R.id.nativeAd);
        // The native banner gets its listener before loadAd is called, so load callbacks reach
        // NativeAdBinder. onDestroy destroys it.
        nativeBannerAd = new NativeBannerAd(this, "CAROUSEL_IMG_SQUARE_APP_INSTALL#YOUR_PLACEMENT_ID---");
        NativeAdListener nativeAdListener = new NativeAdBinder(this, nativeBannerAd);

        nativeBannerAd.setAdListener(nativeAdListener);
        nativeBannerAd.loadAd();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_batch, menu);
        MenuItem findItem = menu.findItem(R.id.action_search);
        this.searchView = (SearchView) findItem.getActionView();

        // The search view's inner text field is looked up so that its cursor, colours and input
        // type can be changed below.
        AutoCompleteTextView autoComplete = this.searchView.findViewById(R.id.search_src_text);  // for cursor

        Field field = null;
        try {
            // Writes the cursor drawable into TextView's private field by reflection. If the field
            // is missing or inaccessible, the exception is swallowed and the default cursor stays.
            field = TextView.class.getDeclaredField("mCursorDrawableRes");
            field.setAccessible(true);
            field.set(autoComplete, R.drawable.custom_cursor);
        } catch (Exception e) {

        }

        autoComplete.setTextColor(Color.WHITE);
        autoComplete.setHintTextColor(Color.WHITE);
        autoComplete.setInputType(InputType.TYPE_CLASS_TEXT);
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Only asks for the keyboard implicitly; the system may decline to show it.
        imm.showSoftInput(autoComplete, InputMethodManager.SHOW_IMPLICIT);
        // The listener keeps the menu item so that a submit can collapse the action view.
        this.searchView.setOnQueryTextListener(new QueryTextListener(findItem));
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (nativeBannerAd != null)
            nativeBannerAd.destroy();
        // The native ad is destroyed only if it was created, and the ad manager is checked before
        // the receiver is released.
        AdManager.getInstance().verify();

        // The armed flag, set only after a successful registration in onCreate, decides whether
        // there is a registration to undo.
        if (this.uninstallReceiver.armed) {
            unregisterReceiver(this.uninstallReceiver);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        ((AppInfo) this.apps.get(i)).selected = ((AppInfo) this.apps.get(i)).selected ^ true;
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The search item only triggers the ad calls. The view itself is set up in
        // onCreateOptionsMenu, and the super call at the end handles the rest.
        if (menuItem.getItemId() == R.id.action_search) {
            AdManager.getInstance();
            CampaignManager.getInstance();
            AdLoader.load();
        } else if (menuItem.getItemId() == R.id.batch_menu) {
            // Same sort dialog and mapping as the sort button in onClick, reached from the menu
            // entry instead.
            new AlertDialog.Builder(this).setTitle("Sort App By:").setSingleChoiceItems(this.sortOptions, this.sortOption, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    Batch_uninstall.this.sortOption = i;
                    if (i == 0) {
                        Collections.sort(Batch_uninstall.this.apps, new Comparator<AppInfo>() {
                            @Override
                            public int compare(AppInfo appInfo, AppInfo appInfo2) {
                                return appInfo.label.toString().compareToIgnoreCase(appInfo2.label.toString());
                            }
                        });
                        Batch_uninstall.this.adapter.notifyDataSetChanged();
                    } else if (i == 1) {
                        Collections.sort(Batch_uninstall.this.apps, new Comparator<AppInfo>() {
                            @Override
                            public int compare(AppInfo appInfo, AppInfo appInfo2) {
                                return appInfo2.label.toString().compareToIgnoreCase(appInfo.label.toString());
                            }
                        });
                        Batch_uninstall.this.adapter.notifyDataSetChanged();
                    } else if (i == 2) {
                        Collections.sort(Batch_uninstall.this.apps, new Comparator<AppInfo>() {
                            @Override
                            public int compare(AppInfo appInfo, AppInfo appInfo2) {
                                return Long.toString(appInfo.installTime).compareTo(Long.toString(appInfo2.installTime));
                            }
                        });
                        Batch_uninstall.this.adapter.notifyDataSetChanged();
                    } else if (i == 3) {
                        Collections.sort(Batch_uninstall.this.apps, new Comparator<AppInfo>() {
                            @Override
                            public int compare(AppInfo appInfo, AppInfo appInfo2) {
                                return Long.toString(appInfo2.installTime).compareTo(Long.toString(appInfo.installTime));
                            }
                        });
                        Batch_uninstall.this.adapter.notifyDataSetChanged();
                    } else if (i == 4) {
                        Collections.sort(Batch_uninstall.this.apps, new Comparator<AppInfo>() {
                            @Override
                            public int compare(AppInfo appInfo, AppInfo appInfo2) {
                                String[] split = String.valueOf(appInfo.sizeText).split(" ");
                                String[] split2 = String.valueOf(appInfo2.sizeText).split(" ");
                                PrintStream printStream = System.out;
                                StringBuilder stringBuilder = new StringBuilder();
                                stringBuilder.append("here is compare ");
                                stringBuilder.append(split[0]);
                                stringBuilder.append(" ");
                                stringBuilder.append(split2[0]);
                                printStream.println(stringBuilder.toString());
                                return Long.valueOf(appInfo.apkSize).compareTo(Long.valueOf(appInfo2.apkSize));
                            }
                        });
                        Batch_uninstall.this.adapter.notifyDataSetChanged();
                    } else if (i == 5) {
                        Collections.sort(Batch_uninstall.this.apps, new Comparator<AppInfo>() {
                            @Override
                            public int compare(AppInfo appInfo, AppInfo appInfo2) {
                                String[] split = String.valueOf(appInfo.sizeText).split(" ");
                                String[] split2 = String.valueOf(appInfo2.sizeText).split(" ");
                                PrintStream printStream = System.out;
                                StringBuilder stringBuilder = new StringBuilder();
                                stringBuilder.append("here is compare ");
                                stringBuilder.append(split[0]);
                                stringBuilder.append(" ");
                                stringBuilder.append(split2[0]);
                                printStream.println(stringBuilder.toString());
                                return Long.valueOf(appInfo2.apkSize).compareTo(Long.valueOf(appInfo.apkSize));
                            }
                        });
                        Batch_uninstall.this.adapter.notifyDataSetChanged();
                    }
                    dialogInterface.dismiss();
                }
            }).setNegativeButton(17039360, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.cancel();
                }
            }).create().show();
        } else if (menuItem.getItemId() == R.id.ivRefresh) {
            // A refresh from the menu runs a fresh LoadAppsTask on the default serial executor, as
            // the refresh button does.
            new LoadAppsTask().execute(new Void[0]);
        }
        return super.onOptionsItemSelected(menuItem);
    }

}
