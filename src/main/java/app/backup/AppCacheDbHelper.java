/*
 * Caches package details in one SQLite table so app lists can be read back without rebuilding them
 * from the package manager each time. insertApp turns a PackageInfo into an AppInfo through
 * createAppInfo and writes one row. queryApps and findApp read rows back through readAppInfo,
 * which depends on the columns being selected in a fixed order. updateInstallStatus changes the
 * installed flag for a package. The shared instance from getInstance keeps the first Context it
 * was given, and that context's package manager is used for install checks.
 */
package app.backup;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import app.util.ApkActions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AppCacheDbHelper extends SQLiteOpenHelper {

    public Context context;
    /**
     * Created lazily by getInstance; once set, later calls return it and ignore the Context they
     * pass.
     */
    public static AppCacheDbHelper instance = null;

    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "app_info_cache.db";
    private static final String TABLE_NAME = "app_info_cache";

                         /*Column definition of Table*/

    private static final String COL_KEY = "id";
    private static final String COL_PACKAGE_NAME = "package_name";
    private static final String COL_APP_NAME = "app_name";
    private static final String COL_APP_ICON = "app_icon";
    private static final String COL_VERSION_CODE = "app_version";
    private static final String COL_PATH = "path";
    private static final String COL_SIZE = "size";
    private static final String COL_INSTALLED_DATE = "installed_date";
    private static final String COL_PERMISSION = "app_permission";
    private static final String COL_SYSTEM_APP = "system_app";
    private static final String COL_INSTALLED = "installed";

    public static AppCacheDbHelper getInstance(Context context){

        if(instance == null) instance = new AppCacheDbHelper(context);
        return instance;
    }

    public AppCacheDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

        // This schema must stay identical to the one in onUpgrade, because a fresh install gets
        // this table and an upgraded one gets that one; the two boolean columns hold 1 or 0.
        String query = "CREATE TABLE " + TABLE_NAME + " ("
                + ""+COL_KEY+" INTEGER PRIMARY KEY AUTOINCREMENT"
                + ","+COL_PACKAGE_NAME+" TEXT"
                + ","+COL_APP_NAME+" TEXT"
                + ","+COL_APP_ICON+" BLOB"
                + ","+COL_VERSION_CODE+" INTEGER"
                + ","+COL_PATH+" TEXT"
                + ","+COL_SIZE+" BIGINT"
                + ","+COL_INSTALLED_DATE+" BIGINT"
                + ","+COL_PERMISSION+" TEXT"
                + ","+COL_SYSTEM_APP+" INTEGER"
                + ","+COL_INSTALLED+" INTEGER"
                + ")";

        sqLiteDatabase.execSQL(query);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

        // Dropping the table first discards every cached row on a version change, so the cache is
        // rebuilt by later inserts rather than migrated.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "+TABLE_NAME);

        String query = "CREATE TABLE " + TABLE_NAME + " ("
                + ""+COL_KEY+" INTEGER PRIMARY KEY AUTOINCREMENT"
                + ","+COL_PACKAGE_NAME+" TEXT"
                + ","+COL_APP_NAME+" TEXT"
                + ","+COL_APP_ICON+" BLOB"
                + ","+COL_VERSION_CODE+" INTEGER"
                + ","+COL_PATH+" TEXT"
                + ","+COL_SIZE+" BIGINT"
                + ","+COL_INSTALLED_DATE+" BIGINT"
                + ","+COL_PERMISSION+" TEXT"
                + ","+COL_SYSTEM_APP+" INTEGER"
                + ","+COL_INSTALLED+" INTEGER"
                + ")";

        sqLiteDatabase.execSQL(query);
    }

    /**
     * Builds an AppInfo from package manager data without touching the database; the icon field is
     * never set here, so it stays null.
     */
    @SuppressLint("NewApi")
    public AppInfo createAppInfo(PackageInfo packageInfo, PackageManager pm){

        AppInfo appInfo = new AppInfo(packageInfo.packageName);

        appInfo.installedDate = packageInfo.firstInstallTime;
        appInfo.versionCode = packageInfo.versionCode;
        appInfo.setPermissions(packageInfo.requestedPermissions);
        appInfo.path = packageInfo.applicationInfo.publicSourceDir;
        appInfo.appName = pm.getApplicationLabel(packageInfo.applicationInfo).toString();
        // Points sourceDir at the same public path so both fields agree before the size is taken
        // from that file; File.length gives 0 when the file is missing.
        packageInfo.applicationInfo.sourceDir = appInfo.path;
        packageInfo.applicationInfo.publicSourceDir = appInfo.path;
        appInfo.size = (new File(packageInfo.applicationInfo.publicSourceDir)).length();
        ApkActions.recordSize(appInfo.size);

        System.out.println("<<<checking AppCacheDBHelper.createAppInfo "+appInfo.appName);

        boolean installed = false;
        // The package counts as installed only if this helper's own package manager can still
        // resolve it by name; any exception, such as NameNotFoundException, leaves it false.
        try{
            context.getPackageManager().getPackageInfo(packageInfo.packageName, PackageManager.GET_ACTIVITIES);
            installed = true;
        }catch (Exception e){installed = false;}
        appInfo.installed = installed;

        // condition for finding system app
        boolean isSystem = false;
        // FLAG_SYSTEM is bit 0, so the masked value equals 1 exactly when the flag is set.
        if((packageInfo.applicationInfo.flags &
                android.content.pm.ApplicationInfo.FLAG_SYSTEM) == 1){
            isSystem = true;
        }
        appInfo.systemApp = isSystem;

        return appInfo;
    }

    /**
     * Reads the cursor's current row by column index, so callers must select package name, app
     * name, icon, version, path, size, install date, permissions and installed in positions 0 to
     * 8. Permissions come back split on '#', which undoes setPermissions: "A#B" gives ["A", "B"].
     * system_app is not read, so systemApp keeps its false default.
     */
    public final AppInfo readAppInfo(Cursor result){

        AppInfo app = new AppInfo(result.getString(0));
        app.appName = result.getString(1);
        app.icon = BitmapFactory.decodeByteArray(result.getBlob(2), 0, result.getBlob(2).length);
        new BitmapDrawable(app.icon);
        app.versionCode = result.getInt(3);
        app.path = result.getString(4);
        app.size = result.getLong(5);
        ApkActions.recordSize(app.size);
        app.installedDate=result.getLong(6);
        app.setPermissions(result.getString(7).split("#"));
        app.installed = (result.getInt(8) == 1 ? true : false);

        return app;
    }

    /**
     * Returns cached apps whose system and installed flags both match the arguments, leaving out
     * rows whose APK path no longer exists. Any exception ends the scan and returns the apps
     * collected so far; the cursor is closed either way.
     */
    public  List<AppInfo> queryApps(boolean systemApps, boolean installed){

        List<AppInfo> apps = new ArrayList<AppInfo>();
        Cursor cursor = null;

        try {
            // The flags are passed as the strings "1" and "0"; SQLite applies the columns' INTEGER
            // affinity when comparing, so they match the integers stored by insertApp.
            SQLiteDatabase db = this.getReadableDatabase();
            // Column order matches the indexes read by readAppInfo
            cursor = db.query(TABLE_NAME, new String[]{
                            COL_PACKAGE_NAME, COL_APP_NAME, COL_APP_ICON, COL_VERSION_CODE, COL_PATH, COL_SIZE,
                            COL_INSTALLED_DATE, COL_PERMISSION, COL_INSTALLED, COL_SYSTEM_APP},
                    COL_SYSTEM_APP + "=? AND "+COL_INSTALLED+"=?", new String[]{ (systemApps ? "1" : "0"), (installed ? "1" : "0")}, null, null, null);

            // An empty result skips the loop; otherwise the body runs once per row until
            // moveToNext returns false.
            if (cursor.getCount() > 0 && cursor.moveToFirst()) {

                // Loop for checking for available apps
                do {
                    AppInfo appInfo = this.readAppInfo(cursor);

                    // Condition for checking validation of apps found in db
                    PackageManager packageManager = this.context.getPackageManager();
                    PackageInfo packageInfo = null;
                    try {
                        packageInfo = packageManager.getPackageInfo(appInfo.packageName, 1);
                    }catch (PackageManager.NameNotFoundException e) {}

                    new File(appInfo.path).exists();
                    // A row is kept only when its recorded APK file still exists, so entries for
                    // deleted files are skipped without being removed from the table.
                    if(new File(appInfo.path).exists()) apps.add(appInfo);

                } while (cursor.moveToNext());
            }

        }catch (Exception e){e.printStackTrace();}
        finally { if (cursor != null) cursor.close(); }

        return apps;
    }

    /**
     * Sets the installed flag on every row with this package name. It returns true whenever no
     * exception is thrown, even if no row matched; false means the database call failed.
     */
    public boolean updateInstallStatus(String packageName, boolean installed) {

        String stat = (installed ? "1" : "0");
        try {

            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put(COL_INSTALLED, Integer.valueOf(stat));

            int rows = db.update(TABLE_NAME, values, COL_PACKAGE_NAME + "=?",
                    new String[]{packageName});

            System.out.println("<<<checking AppCacheDBHelper.updateAppInstallStatus() " + rows);


        }catch (Exception e){

            System.out.println("<<<checking AppCacheDBHelper.updateAppInstallStatus() e " + e);
            return false;
        }

        return true;
    }

    /**
     * Adds a new row on each call without checking for an existing one, so repeated calls for one
     * package leave several rows, and findApp then reads the last of them.
     */
    public void insertApp(PackageInfo packageInfo){
        AppInfo appInfo = this.createAppInfo(packageInfo, this.context.getPackageManager());
        System.out.println("<<<checking AppCacheDBHelper.insertApp :: "+appInfo.appName);

        try {
            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put(COL_PACKAGE_NAME, appInfo.packageName);
            values.put(COL_APP_NAME, appInfo.appName);

            byte[] img;
            // createAppInfo leaves icon null, so rows written through insertApp carry this
            // one-byte placeholder rather than a PNG.
            if(appInfo.icon == null) {
                img = new byte[1];
            } else {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                appInfo.icon.compress(Bitmap.CompressFormat.PNG, 100, bos);
                img = bos.toByteArray();
            }

            values.put(COL_APP_ICON, img);
            values.put(COL_VERSION_CODE, appInfo.versionCode);
            values.put(COL_PATH, appInfo.path);
            values.put(COL_SIZE, appInfo.size);
            values.put(COL_INSTALLED_DATE, appInfo.installedDate);
            // Stored as the '#'-joined string built by setPermissions, which readAppInfo splits
            // again.
            values.put(COL_PERMISSION, appInfo.permissions.toString());
            values.put(COL_SYSTEM_APP, (appInfo.systemApp ? Integer.valueOf("1") : Integer.valueOf("0")));
            values.put(COL_INSTALLED, (appInfo.installed ? Integer.valueOf("1") : Integer.valueOf("0")));

            long row = db.insert(TABLE_NAME, null, values);

        }catch (Exception e){ System.out.println("<<<checking AppCacheDBHelper.insertApp() e " + e);}
    }

    /**
     * Returns null when no row has this package name; with several matches it reads the last row
     * of the cursor. The selected columns follow readAppInfo's index order.
     */
    public AppInfo findApp(String packageName){

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(TABLE_NAME, new String[]{
                        COL_PACKAGE_NAME, COL_APP_NAME, COL_APP_ICON, COL_VERSION_CODE, COL_PATH, COL_SIZE,
                        COL_INSTALLED_DATE, COL_PERMISSION, COL_INSTALLED},
                COL_PACKAGE_NAME + "=?", new String[]{packageName}, null, null, null);

        AppInfo appInfo = null;
        if (cursor.getCount() > 0 && cursor.moveToPosition(cursor.getCount() - 1)) {

            appInfo = this.readAppInfo(cursor);
        }

        cursor.close();

        return appInfo;
    }
}
