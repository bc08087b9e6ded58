/*
 * Shows a detail card for the app, the file, or both that were placed in SharedFileState.instance
 * before this screen starts; only "isTextAttached" is read from the intent. An app gets its icon,
 * its name, and the size and date of the file at its path. A file gets a thumbnail chosen by its
 * mediaType and loaded on AsyncTask's thread pool, an optional title, and size, path and date
 * lines. When both are set, the file branch runs second and overwrites the image and details.
 */
package com.telrevan.xenderfiletransfer.sender.all_acts;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.core.tasks.FileItem;
import app.backup.AppInfo;
import app.core.tasks.icon.IconLoadTask;
import android.os.AsyncTask;
import app.core.tasks.icon.PositionThumbnailLoader;
import app.core.tasks.ui.FileUtils;
import app.core.tasks.ui.SharedFileState;
import com.app.share.activity.Base_act;
import com.telrevan.xenderfiletransfer.sender.R;

import java.io.File;

// show details file
public class Deta_act_ad extends Base_act {

    public RelativeLayout rl_rootlayout;
    public ImageView iv_image;
    public TextView txt_title;
    public TextView txt_details;
    public boolean isTextAttached;
    public FileItem fileItem;
    public AppInfo appItem;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.app_detail);
        // Both values come from the shared state, so whatever the caller left there is shown;
        // either may be null.
        this.appItem = SharedFileState.instance.app;
        this.fileItem = SharedFileState.instance.fileItem;
        // Decides whether the file name goes in the title view or as the first details line; false
        // when the extra is absent.
        this.isTextAttached = getIntent().getBooleanExtra("isTextAttached", false);
        this.rl_rootlayout = (RelativeLayout) findViewById(R.id.rootlayout);
        this.iv_image = (ImageView) findViewById(R.id.image);
        this.txt_title = (TextView) findViewById(R.id.txt_title);
        this.txt_details = (TextView) findViewById(R.id.txt_details);
        // A tap anywhere on the root layout acts like the back button.
        this.rl_rootlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Deta_act_ad.this.onBackPressed();
            }
        });
        if (this.appItem != null) {
            if (this.appItem.icon != null) {
                this.iv_image.setImageBitmap(this.appItem.icon);
            } else {
                try {
                    // Looks up the installed package by name, then points its source directories
                    // at appItem.path so the icon is read from that file. Any exception, such as
                    // the package not being installed, leaves the image empty.
                    PackageInfo packageArchiveInfo = getPackageManager().getPackageInfo(this.appItem.packageName, 4096);
                    packageArchiveInfo.applicationInfo.sourceDir = this.appItem.path;
                    packageArchiveInfo.applicationInfo.publicSourceDir = this.appItem.path;
                    ((LinearLayout.LayoutParams) this.iv_image.getLayoutParams()).height = 500;
                    // The enlarged height and padding are applied only when the icon is loaded
                    // here, not when a cached bitmap exists.
                    this.iv_image.setPadding(30, 30, 30, 30);
                    this.iv_image.setImageDrawable(getPackageManager().getApplicationIcon(packageArchiveInfo.applicationInfo));
                } catch (Exception e) {
                    this.iv_image.setImageBitmap(null);
                }
            }
            this.txt_title.setText(this.appItem.appName);
            TextView textView = this.txt_details;
            AppInfo appItem = this.appItem;
            // Size and date come from the file at appItem.path; for a missing file, File reports
            // length 0 and time 0.
            File fileInfo = new File(appItem.path);
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(getString(R.string.size_s, new Object[]{FileUtils.formatSize(fileInfo.length())}));
            stringBuilder.append("\n\n");
            stringBuilder.append(getString(R.string.date_s, new Object[]{FileUtils.formatDate(fileInfo.lastModified())}));
            stringBuilder.append("\n");
            textView.setText(stringBuilder.toString());
        }
        if (this.fileItem != null) {
            // Chooses the thumbnail source by mediaType. 1 loads mediaPath with trans_img as
            // placeholder, 2 uses PositionThumbnailLoader, 3 loads coverPath with the type's
            // category icon, and 4 uses the icon of fileItem.appInfo. Any other value passes a
            // one-element array holding null, together with the category icon.
            int mediaType = this.fileItem.mediaType;
            int imageHeight = getResources().getDimensionPixelSize(R.dimen.image_detail_height);
            if (mediaType == 1) {
                // executeOnExecutor with THREAD_POOL_EXECUTOR lets this load run in parallel with
                // other AsyncTasks instead of waiting in the serial queue.
                new IconLoadTask(this, this.iv_image, imageHeight, R.drawable.trans_img).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{this.fileItem.mediaPath});
            } else if (mediaType == 2) {
                new PositionThumbnailLoader(this, this.iv_image, false, imageHeight, -1).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{this.fileItem.mediaPath});
            } else if (mediaType == 3) {
                new IconLoadTask(this, this.iv_image, imageHeight, FileUtils.getCategoryIcon(mediaType)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{this.fileItem.coverPath});
            } else if (mediaType != 4) {
                new IconLoadTask(this, this.iv_image, imageHeight, FileUtils.getCategoryIcon(mediaType)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[1]);
            } else {
                this.iv_image.setImageDrawable(getPackageManager().getApplicationIcon(this.fileItem.appInfo));
            }
            if (this.isTextAttached) {
                TextView textView = this.txt_title;
                String str = this.fileItem.mediaPath;
                // The title is the text after the last slash: "/sdcard/DCIM/a.jpg" gives "a.jpg".
                // A path with no slash is shown whole because lastIndexOf returns -1.
                textView.setText(str.substring(str.lastIndexOf("/") + 1));
            } else {
                this.txt_title.setVisibility(View.GONE);
            }
            TextView textView2 = this.txt_details;
            FileItem fileItem = this.fileItem;
            StringBuilder stringBuilder2 = new StringBuilder();
            File fileInfo2 = new File(fileItem.mediaPath);
            String name = fileInfo2.getName();
            // The title line goes into the details only when the title view is hidden, so the name
            // is shown once either way.
            if (!this.isTextAttached) {
                stringBuilder2.append(getString(R.string.title_s, new Object[]{name}));
                stringBuilder2.append("\n\n");
            }
            stringBuilder2.append(getString(R.string.size_s, new Object[]{FileUtils.formatSize(fileInfo2.length())}));
            stringBuilder2.append("\n\n");
            // Shows the stored mediaPath as it is, not a resolved or shortened form.
            stringBuilder2.append(getString(R.string.path_s, new Object[]{fileItem.mediaPath}));
            stringBuilder2.append("\n\n");
            stringBuilder2.append(getString(R.string.date_s, new Object[]{FileUtils.formatDate(fileInfo2.lastModified())}));
            stringBuilder2.append("\n");
            textView2.setText(stringBuilder2.toString());
        }
    }
}
