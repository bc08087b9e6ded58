/*
 * Scans the device for junk in five categories (processes, caches, APK files, temporary files and
 * logs), lists the results in an expandable checkbox list, and runs a clean on the user's request.
 * onCreate builds the five categories in junkGroups under keys 0 to 4, and the list adapter reads
 * them by group position. startScan launches three scan tasks, and their callbacks drive the UI
 * through codes posted to messageHandler. When all three completion flags are set, onScanReady
 * finishes the progress bar and enables the clean button. The clean runs on its own thread, and
 * checkCleanComplete waits for the clean codes before it empties the list and closes the screen.
 * Cleaning, and selecting the whole cache group, both require the app's accessibility service,
 * which isAccessibilityEnabled checks and openAccessibilitySettings asks the user to enable.
 */
package com.telrevan.xenderfiletransfer.sender.clean_export.p041ui;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import app.ads.AdManager;
import app.tools.AdEnabledChecker;
import app.config.AppConfig2;
import app.notify.NotificationHelper;

import com.app.share.activity.Base_act;
import com.telrevan.xenderfiletransfer.sender.R;
import com.telrevan.xenderfiletransfer.sender.clean_export.Globel_acess;
import com.telrevan.xenderfiletransfer.sender.permit_app.Permission_act;

import app.util.ApkActions;
import app.sysinfo.ProgressAnimation;
import junk.handler.CacheCallback;
import junk.handler.CleanRunnable;
import junk.handler.FileCallback;
import junk.handler.ProcessCallback;
import junk.handler.view.HeaderView;
import junk.model.JunkCategory;
import junk.model.JunkItem;
import junk.task.CacheScanTask;
import junk.task.FileTypeScanTask;
import junk.task.ProcessScanTask;
import app.backup.BackupPreferences;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * The public flags are shared between the UI callbacks, messageHandler and the scan and clean
 * helpers, which receive this activity in their constructors.
 */
public class Junk_clean_act_adu extends Base_act {
    public HeaderView headerView;
    public boolean awaitingUsageAccess;
    public Button cleanButton;
    public LinearLayout cleanLayout;
    /**
     * Set by message 4352; checkCleanComplete waits for it only when selectAllChecked is true.
     */
    public boolean cleanFinished = false;
    /**
     * Set by message 4115; onScanReady needs it, scanFinished and cacheReady all true before it
     * ends the scan phase.
     */
    public boolean sizeScanFinished = false;
    public boolean scanFinished = false;
    public boolean cacheReady = false;
    /**
     * Set by message 4354; checkCleanComplete waits for it in both of its modes, together with
     * deleteFinished.
     */
    public boolean cleanRequested = false;
    public boolean deleteFinished = false;
    /**
     * Keeps startProgressAnimation to a single run, however many progress messages arrive.
     */
    public boolean scanAnimationStarted;
    public ProgressDialog cleaningDialog = null;
    /**
     * Keys must be exactly 0 to 4, because the adapter looks groups up with get(groupPosition) and
     * counts them with size().
     */
    public HashMap<Integer, JunkCategory> junkGroups = null;
    public boolean scanning = false;
    /**
     * The last formatted selected size, reused in the saved preference and in the notification
     * shown after cleaning.
     */
    public String junkSizeText = null;
    /**
     * The timer runs 60 s and ticks every 4 s, so each 4 s fade starts as the previous one ends.
     * startScan starts it, and onScanReady and onDestroy cancel it.
     */
    public CountDownTimer colorTimer = new CountDownTimer(60000L, 4000L) {
        @Override
        public void onTick(long millisUntilFinished) {
            View l = Junk_clean_act_adu.this.findViewById(R.id.rl_mainbg);
            // The background colour is animated through the four listed ARGB values, and the
            // toolbar below gets the same fade, so the two stay in step.
            ObjectAnimator colorFade2 = ObjectAnimator.ofObject(l, "backgroundColor", new ArgbEvaluator(), -14438026, -16776961, -23296, -65536);
            colorFade2.setDuration(4000L);
            colorFade2.start();
            View l2 = Junk_clean_act_adu.this.findViewById(R.id.toolbar);
            ObjectAnimator colorFade3 = ObjectAnimator.ofObject(l2, "backgroundColor", new ArgbEvaluator(), -14438026, -16776961, -23296, -65536);
            colorFade3.setDuration(4000L);
            colorFade3.start();
        }

        @Override
        public void onFinish() {
        }
    };
    public Handler messageHandler = null;
    /**
     * Registered by openAccessibilitySettings. On the matching action, it closes the settings
     * screen that was started with request code 9856.
     */
    public BroadcastReceiver accessibilityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            System.out.println("JunkCleanActivity.onReceive " + intent.getAction());
            if (intent.getAction().equals("com.quantum.settings.junk_clean.action")) {
                Junk_clean_act_adu.this.finishActivity(9856);
            }
        }
    };
    /**
     * Guards unregisterReceiver in onDestroy, which throws if the receiver was never registered.
     */
    public boolean receiverRegistered;
    /**
     * Holds the state of the last group checkbox click. checkCleanComplete uses it to decide which
     * clean flags it must wait for.
     */
    public boolean selectAllChecked;
    public LinearLayout adsBannerLayout = null;
    public BaseExpandableListAdapter listAdapter = null;

    /**
     * The order matters: the handler and list are built before any scan starts, and scanning
     * begins only here or after usage access is granted in onActivityResult.
     */
    @Override
    @SuppressLint({"HandlerLeak"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.junk_clean_act);
        System.out.println("JunkCleanActivity.onCreate 001");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.junk_title);
        this.adsBannerLayout = (LinearLayout) findViewById(R.id.adsBannerjunk);
        // The banner is hidden on the next lines, whatever these checks return.
        AdManager.getInstance();
        if (AdEnabledChecker.isEnabled(this)) {
            AppConfig2.isEnabled();
        }
        this.adsBannerLayout.setVisibility(View.GONE);
        toolbar.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        toolbar.setTitleTextColor(-1);
        toolbar.setNavigationIcon(R.drawable.back_arrow);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // Built on the main thread in onCreate, so handleMessage runs on the UI thread. This lets
        // background scan and clean work update views by posting messages here.
        this.messageHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // Progress codes: each starts the header animation (only the first time) and
                    // shows the item being scanned and the running total from getTotalSize.
                    case 4097:
                    case 4098:
                        Junk_clean_act_adu.this.startProgressAnimation();
                        // Only these two codes allow a null msg.obj. Codes 4114 and 4130 cast and
                        // read it directly, so they need a JunkItem attached.
                        if (msg.obj != null) {
                            Junk_clean_act_adu.this.headerView.progressMessage.setText(Junk_clean_act_adu.this.getString(R.string.junk_clean_scanning) + ((JunkItem) msg.obj).packageName);
                        }
                        Junk_clean_act_adu junk_clean_act_adu = Junk_clean_act_adu.this;
                        junk_clean_act_adu.headerView.totalSizeText.setText(ApkActions.formatSize(junk_clean_act_adu, junk_clean_act_adu.getTotalSize()));
                        return;
                    // Each of the three scan completion codes (4099, 4115, 4131) sets its own flag
                    // and calls onScanReady, so the three scans may finish in any order.
                    case 4099:
                        Junk_clean_act_adu.this.scanFinished = true;
                        StringBuilder sb = new StringBuilder();
                        sb.append("0345 step 1");
                        System.out.println(sb.toString());
                        Junk_clean_act_adu.this.onScanReady();
                        return;
                    case 4114:
                        Junk_clean_act_adu.this.startProgressAnimation();
                        Junk_clean_act_adu.this.headerView.progressMessage.setText(Junk_clean_act_adu.this.getString(R.string.junk_clean_scanning) + ((JunkItem) msg.obj).packageName);
                        Junk_clean_act_adu junk_clean_act_adu3 = Junk_clean_act_adu.this;
                        junk_clean_act_adu3.headerView.totalSizeText.setText(ApkActions.formatSize(junk_clean_act_adu3, junk_clean_act_adu3.getTotalSize()));
                        return;
                    case 4115:
                        Junk_clean_act_adu.this.sizeScanFinished = true;
                        Junk_clean_act_adu.this.onScanReady();
                        return;
                    case 4130:
                        Junk_clean_act_adu.this.startProgressAnimation();
                        Junk_clean_act_adu.this.headerView.progressMessage.setText(Junk_clean_act_adu.this.getString(R.string.junk_clean_scanning) + ((JunkItem) msg.obj).path);
                        Junk_clean_act_adu junk_clean_act_adu2 = Junk_clean_act_adu.this;
                        junk_clean_act_adu2.headerView.totalSizeText.setText(ApkActions.formatSize(junk_clean_act_adu2, junk_clean_act_adu2.getTotalSize()));
                        return;
                    case 4131:
                        Junk_clean_act_adu.this.cacheReady = true;
                        Junk_clean_act_adu.this.onScanReady();
                        return;
                    case 4352:
                        Junk_clean_act_adu.this.cleanFinished = true;
                        Junk_clean_act_adu.this.checkCleanComplete();
                        Bundle param = msg.getData();
                        if (param != null) {
                            boolean hanged = param.getBoolean("hanged", false);
                            return;
                        }
                        return;
                    // Codes 4353 and 4354 set the delete and request flags, and each re-checks
                    // completion, so the clean may report its steps in any order.
                    case 4353:
                        System.out.println("0348 step 1");
                        Junk_clean_act_adu.this.deleteFinished = true;
                        Junk_clean_act_adu.this.checkCleanComplete();
                        return;
                    case 4354:
                        Junk_clean_act_adu.this.cleanRequested = true;
                        Junk_clean_act_adu.this.checkCleanComplete();
                        return;
                    default:
                        return;
                }
            }
        };
        this.cleanLayout = (LinearLayout) findViewById(R.id.ll_clean);
        Button button = (Button) findViewById(R.id.do_junk_clean);
        this.cleanButton = button;
        button.setEnabled(false);
        // Without the accessibility service, the click only opens settings. Otherwise the button
        // is disabled to stop a second start, and a cancelable indeterminate dialog is shown while
        // CleanRunnable works on a new thread.
        this.cleanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Junk_clean_act_adu.this.isAccessibilityEnabled()) {
                    Junk_clean_act_adu.this.openAccessibilitySettings();
                    return;
                }
                Junk_clean_act_adu.this.cleanButton.setEnabled(false);
                Junk_clean_act_adu.this.cleaningDialog = ProgressDialog.show(Junk_clean_act_adu.this, null, "Cleaning...", true, true);
                new Thread(new CleanRunnable(Junk_clean_act_adu.this)).start();
            }
        });
        // Resets the scan and clean state before the list and scans are set up.
        this.scanning = false;
        this.scanFinished = false;
        this.cleanFinished = false;
        this.sizeScanFinished = false;
        this.deleteFinished = false;
        this.junkGroups = new HashMap<>();
        this.cleanButton.setEnabled(false);
        // Each category's index equals its map key. The cache group's name is compared later, in
        // the group checkbox listeners, to decide whether accessibility is required.
        JunkCategory group = new JunkCategory();
        group.index = 1;
        group.name = getString(R.string.cache_clean);
        group.items = new ArrayList<>();
        this.junkGroups.put(1, group);
        JunkCategory group2 = new JunkCategory();
        group2.index = 0;
        group2.name = getString(R.string.process_clean);
        group2.items = new ArrayList<>();
        this.junkGroups.put(0, group2);
        JunkCategory group3 = new JunkCategory();
        group3.index = 2;
        group3.name = getString(R.string.apk_clean);
        group3.items = new ArrayList<>();
        this.junkGroups.put(2, group3);
        JunkCategory group4 = new JunkCategory();
        group4.index = 3;
        group4.name = getString(R.string.tmp_clean);
        group4.items = new ArrayList<>();
        this.junkGroups.put(3, group4);
        JunkCategory group5 = new JunkCategory();
        group5.index = 4;
        group5.name = getString(R.string.log_clean);
        group5.items = new ArrayList<>();
        this.junkGroups.put(4, group5);
        ExpandableListView lv = (ExpandableListView) findViewById(R.id.junk_list);
        this.headerView = new HeaderView(this, lv);
        // Left and vertically centred while scanning; onScanReady switches it to fully centred.
        this.headerView.progressMessage.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        lv.addHeaderView(this.headerView);
        lv.setGroupIndicator(null);
        lv.setChildIndicator(null);
        lv.setDividerHeight(0);
        // Rows whose item is not selectable act as first-level rows. Clicking one flips isGroup on
        // the selectable rows after it, up to the next first-level row, and getChildView shows a
        // row only when isGroup is true. Example: for rows A(not selectable), B, C and D(not
        // selectable), clicking A toggles B and C and stops at D. Rows in group 2 and selectable
        // rows are not toggled.
        lv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                JunkItem item = (JunkItem) Junk_clean_act_adu.this.listAdapter.getChild(groupPosition, childPosition);
                if (groupPosition == 2 || item.selectable || (groupPosition == 5 && !item.selectable && item.path != null)) {
                    return false;
                } else {
                    int numChildren = Junk_clean_act_adu.this.listAdapter.getChildrenCount(groupPosition);
                    while (true) {
                        childPosition++;
                        if (childPosition >= numChildren) {
                            break;
                        }
                        JunkItem child = (JunkItem) Junk_clean_act_adu.this.listAdapter.getChild(groupPosition, childPosition);
                        // toggle the following second-level rows until the next first-level row
                        if (!child.selectable) {
                            break;
                        }
                        child.isGroup = !child.isGroup;
                    }
                    Junk_clean_act_adu.this.listAdapter.notifyDataSetChanged();
                    return false;
                }
            }
        });
        // Reads junkGroups live, so notifyDataSetChanged after any change to items, counts or
        // sizes is enough to redraw. Every id is 0, and ids are declared unstable.
        this.listAdapter = new BaseExpandableListAdapter() {
            @Override
            public boolean hasStableIds() {
                return false;
            }

            @Override
            public boolean isChildSelectable(int groupPosition, int childPosition) {
                return true;
            }

            @Override
            public long getGroupId(int groupPosition) {
                return 0L;
            }

            @Override
            public long getChildId(int groupPosition, int childPosition) {
                return 0L;
            }

            @Override
            public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
                final JunkCategory group6 = Junk_clean_act_adu.this.junkGroups.get(groupPosition);
                final JunkItem item = group6.items.get(childPosition);
                System.out.println("JunkCleanActivity.getChildView " + group6.index + " " + item.label);
                // A hidden row (isGroup false) is drawn with an empty placeholder layout.
                if (!item.isGroup) {
                    return LayoutInflater.from(Junk_clean_act_adu.this).inflate(R.layout.junkclean_item_null, (ViewGroup) null);
                }
                View itemLayout = item.selectable ? LayoutInflater.from(Junk_clean_act_adu.this).inflate(R.layout.junkclean_level2_item_list, (ViewGroup) null) : LayoutInflater.from(Junk_clean_act_adu.this).inflate(R.layout.junkclean_level1_item_list, (ViewGroup) null);
                TextView jtv = (TextView) itemLayout.findViewById(R.id.junk_type);
                TextView svt = (TextView) itemLayout.findViewById(R.id.junk_size);
                ImageView ascImage = (ImageView) itemLayout.findViewById(R.id.app_image);
                CheckBox checkBox = (CheckBox) itemLayout.findViewById(R.id.btn_select);
                // Icons are shown only for the process group (0), taken from the installed app,
                // and the APK group (2), taken from the archive file.
                if (groupPosition == 0 || groupPosition == 2) {
                    ascImage.setVisibility(View.VISIBLE);
                } else {
                    ascImage.setVisibility(View.GONE);
                }
                if (groupPosition == 0) {
                    try {
                        ascImage.setImageDrawable(Junk_clean_act_adu.this.getPackageManager().getApplicationIcon(Junk_clean_act_adu.this.getPackageManager().getApplicationInfo(item.packageName, 0)));
                    } catch (PackageManager.NameNotFoundException e3) {
                        e3.printStackTrace();
                    }
                } else if (groupPosition == 2) {
                    try {
                        PackageInfo apkinfo = Junk_clean_act_adu.this.getPackageManager().getPackageArchiveInfo(item.path, 0);
                        // Pointing both source directories at the archive path lets
                        // getApplicationIcon load resources from an APK that is not installed. If
                        // the file cannot be parsed, apkinfo is null, and the resulting exception
                        // is caught so the row still renders.
                        apkinfo.applicationInfo.sourceDir = item.path;
                        apkinfo.applicationInfo.publicSourceDir = item.path;
                        ascImage.setImageDrawable(Junk_clean_act_adu.this.getPackageManager().getApplicationIcon(apkinfo.applicationInfo));
                    } catch (Exception e4) {
                        e4.printStackTrace();
                    }
                } else {
                    ascImage.setImageDrawable(null);
                }
                // count tracks how many items in the group are checked. getGroupView compares it
                // with items.size() to draw the group checkbox. setChecked below does not fire
                // this click listener, so redrawing a row does not change count.
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        item.checked = ((CheckBox) v).isChecked();
                        if (item.checked) {
                            group6.count++;
                        } else {
                            group6.count--;
                        }
                        notifyDataSetChanged();
                        Junk_clean_act_adu.this.updateSelectedSize();
                    }
                });
                checkBox.setChecked(item.checked);
                jtv.setText(item.label);
                svt.setText(ApkActions.formatSize(Junk_clean_act_adu.this, item.size));
                return itemLayout;
            }

            // After a clean sets items to null, a group reports no children.
            @Override
            public int getChildrenCount(int groupPosition) {
                if (Junk_clean_act_adu.this.junkGroups.get(groupPosition).items != null) {
                    return Junk_clean_act_adu.this.junkGroups.get(groupPosition).items.size();
                }
                return 0;
            }

            @Override
            public Object getGroup(int groupPosition) {
                return Junk_clean_act_adu.this.junkGroups.get(groupPosition);
            }

            @Override
            public int getGroupCount() {
                return Junk_clean_act_adu.this.junkGroups.size();
            }

            @Override
            public Object getChild(int groupPosition, int childPosition) {
                return Junk_clean_act_adu.this.junkGroups.get(groupPosition).items.get(childPosition);
            }

            @Override
            public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
                GroupHolder holder;
                if (convertView == null) {
                    convertView = LayoutInflater.from(Junk_clean_act_adu.this).inflate(R.layout.junkclean_group_list, (ViewGroup) null);
                    holder = new GroupHolder();
                    holder.packageName = (TextView) convertView.findViewById(R.id.package_name);
                    holder.packageSize = (TextView) convertView.findViewById(R.id.package_size);
                    holder.checkBox = (CheckBox) convertView.findViewById(R.id.btn_select);
                    holder.arrowImage = (ImageView) convertView.findViewById(R.id.arrow);
                    convertView.setTag(holder);
                } else {
                    holder = (GroupHolder) convertView.getTag();
                }
                if (!isExpanded) {
                    holder.arrowImage.setImageResource(R.drawable.down);
                } else {
                    holder.arrowImage.setImageResource(R.drawable.up);
                }
                final JunkCategory group6 = Junk_clean_act_adu.this.junkGroups.get(groupPosition);
                holder.packageName.setText(group6.name);
                holder.packageSize.setText(ApkActions.formatSize(Junk_clean_act_adu.this, group6.totalSize));
                System.out.println("JunkCleanActivity.getGroupView " + group6.name + " " + group6.count + " " + group6.items);
                // The group box shows checked only when every item is checked. Example: 3 items
                // with count 3 is checked, while count 2 or 0 is unchecked and stays clickable.
                if (group6.count <= 0 || group6.items == null || group6.count != group6.items.size()) {
                    holder.checkBox.setChecked(false);
                    holder.checkBox.setEnabled(true);
                    holder.checkBox.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            System.out.println("JunkCleanActivity.onClick " + group6.index + " " + group6.name + " " + group6.items);
                            CheckBox box = (CheckBox) v;
                            // Selecting or clearing the whole cache group is allowed only when the
                            // accessibility service is on. Otherwise the click is undone and
                            // settings are opened. Other groups always apply the new state to all
                            // their items and set count to all or none.
                            if (!group6.name.equals(Junk_clean_act_adu.this.getString(R.string.cache_clean)) || Junk_clean_act_adu.this.isAccessibilityEnabled()) {
                                Junk_clean_act_adu.this.selectAllChecked = box.isChecked();
                                System.out.println("JunkCleanActivity.onCheckedChanged");
                                Iterator<JunkItem> it = group6.items.iterator();
                                while (it.hasNext()) {
                                    JunkItem item2 = it.next();
                                    item2.checked = Junk_clean_act_adu.this.selectAllChecked;
                                }
                                if (Junk_clean_act_adu.this.selectAllChecked) {
                                    JunkCategory junkCategory = group6;
                                    junkCategory.count = junkCategory.items.size();
                                } else {
                                    group6.count = 0;
                                }
                                notifyDataSetChanged();
                                Junk_clean_act_adu.this.updateSelectedSize();
                                return;
                            }
                            box.setChecked(false);
                            Junk_clean_act_adu.this.openAccessibilitySettings();
                        }
                    });
                } else {
                    holder.checkBox.setChecked(true);
                    CheckBox checkBox = holder.checkBox;
                    boolean z = true;
                    // A fully checked group with no size has its checkbox disabled.
                    if (group6.totalSize <= 0) {
                        z = false;
                    }
                    checkBox.setEnabled(z);
                    holder.checkBox.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            System.out.println("JunkCleanActivity.onClick " + group6.index + " " + group6.name + " " + group6.items);
                            CheckBox box = (CheckBox) v;
                            if (!group6.name.equals(Junk_clean_act_adu.this.getString(R.string.cache_clean)) || Junk_clean_act_adu.this.isAccessibilityEnabled()) {
                                Junk_clean_act_adu.this.selectAllChecked = box.isChecked();
                                System.out.println("JunkCleanActivity.onCheckedChanged");
                                Iterator<JunkItem> it = group6.items.iterator();
                                while (it.hasNext()) {
                                    JunkItem item2 = it.next();
                                    item2.checked = Junk_clean_act_adu.this.selectAllChecked;
                                }
                                if (Junk_clean_act_adu.this.selectAllChecked) {
                                    JunkCategory junkCategory = group6;
                                    junkCategory.count = junkCategory.items.size();
                                } else {
                                    group6.count = 0;
                                }
                                notifyDataSetChanged();
                                Junk_clean_act_adu.this.updateSelectedSize();
                                return;
                            }
                            box.setChecked(false);
                            Junk_clean_act_adu.this.openAccessibilitySettings();
                        }
                    });
                }
                return convertView;
            }
        };
        lv.setAdapter(this.listAdapter);
        // Up to API 25, scanning starts at once. Later versions need usage access first, so the
        // settings screen is opened with request code 101, and onActivityResult continues from
        // there.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            startScan();
        } else if (!ApkActions.hasUsageAccess(this)) {
            this.awaitingUsageAccess = true;
            // The settings screen is not kept in the back stack after it returns.
            startActivityForResult(new Intent("android.settings.USAGE_ACCESS_SETTINGS").addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY), 101);
        } else {
            startScan();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (this.awaitingUsageAccess) {
            if (ApkActions.hasUsageAccess(this)) {
                startScan();
            } else {
                finish();
            }
            this.awaitingUsageAccess = false;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * One menu item id closes the screen, and any other id goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != 16908332) {
            return super.onOptionsItemSelected(item);
        }
        finish();
        return true;
    }

    /**
     * Animates the header progress from its current value to 90 above it over 5 s, for example
     * from 0 to 90. The animation is kept in headerView.listener so that onScanReady can cancel
     * it.
     */
    public final void startProgressAnimation() {
        if (!this.scanAnimationStarted) {
            HeaderView headerView = this.headerView;
            ProgressAnimation progressAnimation = new ProgressAnimation(headerView.progressBar, headerView.progressBar.getProgress(), headerView.progressBar.getProgress() + 90);
            headerView.listener = progressAnimation;
            progressAnimation.setDuration(5000L);
            headerView.progressBar.startAnimation(headerView.listener);
            this.scanAnimationStarted = true;
        }
    }

    /**
     * The scanning flag makes repeat calls do nothing until onScanReady clears it. The three tasks
     * are started one after another, and each reports back through a callback that holds this
     * activity.
     */
    public final void startScan() {
        if (this.scanning) {
            return;
        }
        this.scanning = true;
        this.colorTimer.start();
        ProcessScanTask processTask = new ProcessScanTask(new ProcessCallback(this));
        processTask.execute(new Void[0]);
        CacheScanTask ct = new CacheScanTask(this, new CacheCallback(this));
        ct.execute(new Void[0]);
        FileTypeScanTask st = new FileTypeScanTask(new FileCallback(this));
        st.execute(new Void[0]);
    }

    /**
     * Called after each scan completion code. It refreshes the list every time but ends the scan
     * phase only when all three flags are true, then moves the progress bar to 100 in 0.5 s,
     * slides in the clean bar and enables the button.
     */
    public final void onScanReady() {
        this.listAdapter.notifyDataSetChanged();
        if (this.sizeScanFinished && this.scanFinished && this.cacheReady) {
            this.colorTimer.cancel();
            this.scanning = false;
            HeaderView headerView = this.headerView;
            headerView.listener.cancel();
            ProgressAnimation progressAnimation = new ProgressAnimation(headerView.progressBar, headerView.progressBar.getProgress(), 100.0f);
            progressAnimation.setDuration(500L);
            headerView.progressBar.startAnimation(progressAnimation);
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.ltr);
            this.cleanLayout.setVisibility(View.VISIBLE);
            this.cleanLayout.setAnimation(animation);
            long totalSize = getTotalSize();
            String sizeText = ApkActions.formatSize(this, totalSize);
            this.headerView.totalSizeText.setText(sizeText);
            // This message shows the total found. updateSelectedSize at the end then replaces it
            // with the size of the checked items only.
            this.headerView.progressMessage.setText(getString(R.string.selected) + sizeText);
            this.headerView.progressMessage.setGravity(Gravity.CENTER);
            this.cleanButton.setEnabled(true);
            updateSelectedSize();
        }
    }

    /**
     * Sums totalSize over all categories, checked or not. It reads 0 after a clean resets the
     * sizes.
     */
    public final long getTotalSize() {
        long totalSize = 0;
        for (JunkCategory group : this.junkGroups.values()) {
            totalSize += group.totalSize;
        }
        return totalSize;
    }

    /**
     * Has two modes. If selectAllChecked is false, it needs deleteFinished and cleanRequested,
     * empties the list at once, and closes the screen 3 s later. If it is true, it also needs
     * cleanFinished, dismisses the dialog at once, and closes after 450 ms. In both modes the
     * closing step posts the notification with junkSizeText.
     */
    public final void checkCleanComplete() {
        System.out.println("0348 step 2 " + this.deleteFinished + " " + this.cleanFinished + " " + this.cleanRequested + " " + this.selectAllChecked);
        if (!this.selectAllChecked) {
            if (this.deleteFinished && this.cleanRequested) {
                ProgressDialog progressDialog = this.cleaningDialog;
                if (progressDialog != null) {
                    // The delayed close is scheduled only when a cleaning dialog exists. Without
                    // one, the list is still emptied, but the screen stays open.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Junk_clean_act_adu.this.cleaningDialog.dismiss();
                            Junk_clean_act_adu.this.finish();
                            System.out.println("checking the key junk file value 01");
                            BackupPreferences _preferences = BackupPreferences.getInstance(Junk_clean_act_adu.this);
                            String packageName = Junk_clean_act_adu.this.junkSizeText;
                            SharedPreferences.Editor editor = _preferences.preferences.edit();
                            editor.putString("JUNKFILE_COUNT", packageName);
                            editor.commit();
                            NotificationHelper notificationHelper = new NotificationHelper();
                            Context context = Junk_clean_act_adu.this;
                            notificationHelper.show(context, "junkfile", context.getString(R.string.junk_cleaned), Junk_clean_act_adu.this.getString(R.string.clean_by) + " " + Junk_clean_act_adu.this.junkSizeText, true);
                        }
                    }, 3000L);
                }
                this.headerView.progressMessage.setText(getString(R.string.clean_complete));
                this.headerView.totalSizeText.setText(ApkActions.formatSize(this, 0L));
                for (JunkCategory group : this.junkGroups.values()) {
                    group.totalSize = 0L;
                    // Setting items to null makes getChildrenCount return 0, so the list shows
                    // only empty groups.
                    group.items = null;
                }
                this.listAdapter.notifyDataSetChanged();
                return;
            }
            return;
        }
        if (this.deleteFinished && this.cleanFinished && this.cleanRequested) {
            ProgressDialog progressDialog2 = this.cleaningDialog;
            if (progressDialog2 != null) {
                progressDialog2.dismiss();
            }
            this.headerView.progressMessage.setText(getString(R.string.clean_complete));
            this.headerView.totalSizeText.setText(ApkActions.formatSize(this, 0L));
            for (JunkCategory group2 : this.junkGroups.values()) {
                group2.totalSize = 0L;
                group2.items = null;
            }
            this.listAdapter.notifyDataSetChanged();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Junk_clean_act_adu.this.finish();
                    NotificationHelper notificationHelper = new NotificationHelper();
                    Context context = Junk_clean_act_adu.this;
                    notificationHelper.show(context, "junkfile", context.getString(R.string.junk_cleaned), Junk_clean_act_adu.this.getString(R.string.clean_by) + " " + Junk_clean_act_adu.this.junkSizeText, true);
                }
            }, 450L);
        }
    }

    /**
     * Builds "package/ClassName" for the Globel_acess service and looks for it, ignoring case, in
     * the colon-separated enabled_accessibility_services list. This happens only when
     * accessibility_enabled is 1. A missing setting counts as 0, so the result is false.
     */
    public final boolean isAccessibilityEnabled() {
        String packageName = getPackageName();
        String colsName = packageName + File.separator + Globel_acess.class.getName();
        int enabled = 0;
        try {
            enabled = Settings.Secure.getInt(getContentResolver(), "accessibility_enabled");
        } catch (Settings.SettingNotFoundException e) {
        }
        TextUtils.SimpleStringSplitter colonSplitter = new TextUtils.SimpleStringSplitter(':');
        if (enabled == 1) {
            String settingValue = Settings.Secure.getString(getContentResolver(), "enabled_accessibility_services");
            if (settingValue != null) {
                colonSplitter.setString(settingValue);
                while (colonSplitter.hasNext()) {
                    String componentName = colonSplitter.next();
                    if (componentName.equalsIgnoreCase(colsName)) {
                        return true;
                    }
                }
                return false;
            }
            return false;
        }
        return false;
    }

    /**
     * Opens accessibility settings with request code 9856, so the receiver can close that screen
     * through finishActivity. It registers the receiver and marks it for unregistering in
     * onDestroy.
     */
    public final void openAccessibilitySettings() {
        Intent accessibilitySettingsIntent = new Intent("android.settings.ACCESSIBILITY_SETTINGS");
        startActivityForResult(accessibilitySettingsIntent, 9856);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.quantum.settings.junk_clean.action");
        registerReceiver(this.accessibilityReceiver, filter);
        this.receiverRegistered = true;
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Context context = Junk_clean_act_adu.this;
                String message = context.getString(R.string.clean_permission_msg);
                // The prompt is started 500 ms after the settings screen, so it is launched after
                // it.
                Intent intent = new Intent(context, Permission_act.class).putExtra("_permission_title", message).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }, 500L);
    }

    /**
     * Only checked items that are not selectable (first-level rows) are added, so the sizes of
     * second-level rows are not counted. Each group's items must be non-null here. The result is
     * shown, kept in junkSizeText, and written to JUNKFILE_COUNT with a synchronous commit.
     */
    public void updateSelectedSize() {
        long selectedSize = 0;
        for (JunkCategory group : this.junkGroups.values()) {
            Iterator<JunkItem> it = group.items.iterator();
            while (it.hasNext()) {
                JunkItem item = it.next();
                if (!item.selectable && item.checked) {
                    selectedSize += item.size;
                }
            }
        }
        String sizeText = ApkActions.formatSize(this, selectedSize);
        this.headerView.progressMessage.setText(getString(R.string.selected) + sizeText);
        this.junkSizeText = sizeText;
        BackupPreferences _preferences = BackupPreferences.getInstance(this);
        String packageName = this.junkSizeText;
        SharedPreferences.Editor editor = _preferences.preferences.edit();
        editor.putString("JUNKFILE_COUNT", packageName);
        editor.commit();
    }

    /**
     * Cancelling the timer stops further colour fades on this screen's views after it is
     * destroyed. The receiver is unregistered only if openAccessibilitySettings registered it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        AdManager.getInstance().verify();
        this.colorTimer.cancel();
        if (this.receiverRegistered) {
            unregisterReceiver(this.accessibilityReceiver);
        }
    }

    /**
     * Caches the four views of a group row in the row's tag, so getGroupView can reuse recycled
     * rows without looking the views up again.
     */
    public static class GroupHolder {
        public CheckBox checkBox;
        public TextView packageName;
        public TextView packageSize;
        public ImageView arrowImage;
    }
}
