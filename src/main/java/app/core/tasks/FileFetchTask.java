/*
 * Gathers lists of files on the device by category on a background thread and hands them to a
 * listener on the UI thread. startTask passes one integer code to doInBackground, which runs one
 * or more loaders. Each loader queries MediaStore, an APK index content provider or the file
 * system and fills its own list field; the code is then published so onProgressUpdate can pick the
 * matching list or info string and call the listener. All loaders share the single cursor field,
 * so they run one after another inside doInBackground, and onPostExecute closes whatever cursor is
 * left. Search mode narrows most queries by a path pattern, and folder mode groups one folder's
 * files by day for a ResultListener.
 */
package app.core.tasks;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import app.backup.SelectedItemsStore;
import app.core.tasks.ui.FileUtils;
import app.util.LogUtil;
import app.search.index.FileIndexer;
import app.util.ShareUtils;
import com.telrevan.xenderfiletransfer.sender.R;
import com.telrevan.xenderfiletransfer.sender.file_man.search.Search_result_p;

import java.io.File;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Each instance can run once. The three constructors choose its mode: plain category loading,
 * search by query, or grouping the files of one folder by day.
 */
public class FileFetchTask extends AsyncTask {
    /**
     * Unit names indexed by power of 1024: index 0 is bytes and index 3 is 1024^3 bytes.
     * formatSize walks them from the largest down.
     */
    public static final String[] sizeUnits;
    /**
     * Primary external storage path, read once when the class loads and shared by all tasks.
     * loadInternalStorage measures it and searchApks starts its scan from it.
     */
    public static String storageRoot;
    /**
     * Album name that code 15 matches against bucket_display_name. It starts empty, so it must
     * hold the wanted album before such a task runs.
     */
    public static String bucketName;
    /**
     * Album name that code 16 matches for videos, with the same precondition as bucketName.
     */
    public static String videoBucketName;
    /**
     * Created once per task and only appended to, in the code-7 progress update, with the office
     * and text lists.
     */
    public List<FileItem> allDocuments;
    public List<FileItem> apps;

    public List<FileItem> archives;
    /**
     * Each extension is turned into a MIME type with MimeTypeMap and queried on its own: index 0
     * gives media type 9 and index 1 gives 10.
     */
    public String[] archiveExtensions;
    public List<FileItem> downloads;
    public Context context;
    /**
     * Shared by every loader and replaced by each query. Loaders close it when done, but codes 15
     * and 16 leave it open for onPostExecute.
     */
    public Cursor cursor;
    public List<FileItem> images;
    /**
     * Holds path@used/total#percent once loadExternalStorage finds an existing volume, and stays
     * null otherwise.
     */
    public String externalInfo;
    public String externalPath;
    /**
     * Filled only by codes 1001 and 1003, in step with titles, so one index refers to a group and
     * its heading.
     */
    public List<List<FileItem>> groups;
    /**
     * Order matters, because loadOfficeFiles queries by index: doc and docx give type 11, ppt and
     * pptx give 12, and xls gives 13.
     */
    public String[] officeExtensions;
    public List<FileItem> officeFiles;
    public List<FileItem> pdfs;
    /**
     * Number of kept tracks after which loadMusic publishes a partial copy of the music list.
     */
    public int pageSize;
    public String[] pdfExtensions;
    /**
     * Text placed between % wildcards in SQL LIKE clauses when searchMode is true. It is null in
     * the other two modes.
     */
    public final String query;

    /**
     * Handed to ShareUtils.getShareDir in code 1003 to find the folder whose files are listed.
     */
    public final String folderPath;
    public final boolean searchMode;
    /**
     * Chooses how code 1003 sets media types. It is -1 when the task was not built for folder
     * grouping.
     */
    public final int category;

    public String internalInfo;
    public ProgressListener listener;
    public List<FileItem> music;
    public List<String> titles;
    public List<FileItem> textFiles;
    /**
     * Queried by index: txt gives media type 6, csv gives 7 and xml gives 8.
     */
    public String[] textExtensions;
    /**
     * Number of entries in the image folder counted by loadWhatsAppCount, less one when its Sent
     * subfolder exists. It stays 0 when that folder is missing.
     */
    public int whatsappCount;
    public List<FileItem> videos;

    static {
        sizeUnits = new String[]{"Bytes", "Kb", "MB", "GB", "T", "P", "E"};
        // Evaluated at class load, so every task uses the path returned at that moment.
        storageRoot = Environment.getExternalStorageDirectory().getPath();
        bucketName = "";
        videoBucketName = "";
    }

    /**
     * General constructor with search off and no query, folder or category, so the category and
     * storage codes are the meaningful ones. The listener gets onProgress calls, and gets onResult
     * only if it is also a ResultListener.
     */
    public FileFetchTask(Context context, ProgressListener listener) {
        this.officeExtensions = new String[]{"doc", "docx", "ppt", "pptx", "xls"};
        this.pageSize = 50;
        this.allDocuments = new ArrayList<FileItem>();
        this.pdfExtensions = new String[]{"pdf"};
        this.textExtensions = new String[]{"txt", "csv", "xml"};
        this.archiveExtensions = new String[]{"zip", "rar"};
        this.context = context;
        this.listener = listener;
        searchMode = false;
        query = null;
        folderPath = null;
        category = -1;
    }

    /**
     * Runs the mount command and collects mount points from its output. A line is kept when it
     * does not mention asec, names vold and one of the listed file systems, and contains rw. From
     * such a line, every space-separated token that starts with / and does not contain vold is
     * added. For a line like /dev/block/vold/179:65 /storage/sdcard1 vfat rw,... only
     * /storage/sdcard1 is added. If the command fails, the exception is printed and whatever
     * output was read is still parsed, which may give an empty set.
     */
    public static HashSet<String> getExternalMounts() {
        HashSet<String> mounts;
        String output;
        mounts = new HashSet<String>();
        output = "";

        try {
            // Stderr is merged into stdout, so both reach the one stream read below.
            Process process = new ProcessBuilder().command("mount").redirectErrorStream(true).start();
            process.waitFor();
            InputStream inputStream = process.getInputStream();
            byte[] buffer = new byte[1024];
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                // Each chunk is decoded with the platform default charset and appended to one
                // string, which is split into lines afterwards.
                output = output + new String(buffer, 0, read);
            }
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        String asecMarker = "asec";
        for (String row : output.split("\n")) {
            // (?i) makes the pattern case-insensitive. matches needs the whole line to fit, hence
            // the .* before and after each part.
            if (!row.toLowerCase(Locale.US).contains(asecMarker)
                    && row.matches("(?i).*vold.*(vfat|ntfs|exfat|fat32|ext3|ext4).*rw.*")) {
                for (String folder : row.split(" ")) {
                    if (folder.startsWith("/")) {
                        // On a matching line the device node sits under a vold path, so this check
                        // leaves only the mount point directory.
                        if (!folder.toLowerCase(Locale.US).contains("vold")) {
                            mounts.add(folder);
                        }
                    }
                }
            }
        }
        return mounts;
    }

    /**
     * Lists the public Downloads directory directly rather than through MediaStore, so every entry
     * becomes an item with its size and its last-modified time in milliseconds. Any exception
     * stops the listing and keeps the items added so far.
     */
    public final int loadDownloads() {
        this.downloads = new ArrayList<FileItem>();
        try {
            File[] files = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()).listFiles();
            // listFiles gives null when the directory is missing or unreadable, and the list then
            // stays empty.
            if (files != null) {
                for (File file : files) {
                    FileItem fileItem = new FileItem();
                    int type = FileUtils.getFileType(file);
                    fileItem.mediaType = type;
                    fileItem.mediaPath = file.getAbsolutePath();
                    fileItem.title = file.getName();
                    fileItem.mimeType = FileUtils.getMimeType(new File(fileItem.mediaPath));
                    fileItem.size = new File(fileItem.mediaPath).length();
                    fileItem.dateAdded = new File(fileItem.mediaPath).lastModified();
                    // FileUtils type 4 is the APK case, the same media type the APK loaders give.
                    // The archive is parsed for its package name.
                    if (type == 4) {
                        PackageInfo packageArchiveInfo = this.context.getPackageManager().getPackageArchiveInfo(fileItem.mediaPath, 0);
                        if (packageArchiveInfo != null) {
                            fileItem.note = packageArchiveInfo.packageName;
                            ApplicationInfo applicationInfo = packageArchiveInfo.applicationInfo;
                            // Pointing both source paths at the archive file is the usual step
                            // that lets the platform load the icon and label of a package that is
                            // not installed.
                            applicationInfo.sourceDir = fileItem.mediaPath;
                            applicationInfo.publicSourceDir = fileItem.mediaPath;
                            fileItem.appInfo = applicationInfo;
                        }
                    }
                    this.downloads.add(fileItem);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The returned value equals the progress code that doInBackground publishes after this
        // loader. doInBackground ignores the value.
        return 11;
    }

    /**
     * Picks a secondary storage path and records its usage for code 13. The path comes from
     * getExternalMounts, or from the SECONDARY_STORAGE variable when the mount point does not
     * exist. If neither gives an existing directory, externalInfo is left unchanged. Any exception
     * is swallowed, so the listener may get a null info string.
     */
    public final int loadExternalStorage() {
        Object[] mountPaths;
        int count;
        int index;
        String secondaryStorageKey = "SECONDARY_STORAGE";
        try {
            HashSet<String> externalMounts = getExternalMounts();
            count = externalMounts.size();
            mountPaths = externalMounts.toArray();
            // keeps the last mount point found
            for (index = 0; index < count; index++) {
                // HashSet iteration order is unspecified, so with several mounts the one kept does
                // not follow the order of the mount output.
                this.externalPath = (String) mountPaths[index];
            }
            if (this.externalPath != null) {
                File file = new File(this.externalPath);
                if (!file.exists()) {
                    // If the variable is unset, file still refers to the missing mount and the
                    // exists check below fails.
                    this.externalPath = System.getenv(secondaryStorageKey);
                    if (this.externalPath != null) {
                        file = new File(this.externalPath);
                    }
                }
                if (file.exists()) {
                    long usedSpace = file.getTotalSpace() - file.getFreeSpace();
                    long totalSpace = file.getTotalSpace();
                    StringBuilder sb = new StringBuilder();
                    sb.append(formatSize(usedSpace));
                    sb.append("/");
                    sb.append(formatSize(totalSpace));
                    this.externalInfo = sb.toString();
                    float usedRatio = (float) usedSpace;
                    usedRatio /= (float) totalSpace;
                    this.externalInfo += "#" + ((int) (usedRatio * 100.0f));
                    this.externalInfo = this.externalPath + "@" + this.externalInfo;
                }
            }
        } catch (Exception ignored) {
        }
        return 13;
    }

    /**
     * Measures the volume at storageRoot and stores used/total#percent in internalInfo for code
     * 12, where used space is total minus free.
     */
    public final int loadInternalStorage() {
        File file = new File(storageRoot);
        long usedSpace = file.getTotalSpace() - file.getFreeSpace();
        long totalSpace = file.getTotalSpace();
        StringBuilder sb = new StringBuilder();
        sb.append(formatSize(usedSpace));
        sb.append("/");
        sb.append(formatSize(totalSpace));
        this.internalInfo = sb.toString();
        // If the total is 0, the float division gives NaN and the int cast turns it into 0, so the
        // suffix becomes #0.
        this.internalInfo += "#" + ((int) ((((float) usedSpace) / ((float) totalSpace)) * 100.0f));
        return 12;
    }


    /**
     * Runs the loaders for the single code passed by startTask and publishes a code after each
     * one; onProgressUpdate turns that code into a listener call on the UI thread. Codes 1 to 16
     * each run one loader or query (7 runs two), 102 loads both storage infos, 1001 builds titled
     * groups of every category, 1003 groups a folder's files by day, and any other code runs every
     * loader in turn. Results travel only through the fields, so the method returns null.
     */
    @Override
    public Object doInBackground(Object[] params) {
        // startTask wraps the code in an Integer array. Any other array type would make this cast
        // throw.
        int intValue = ((Integer[]) params)[0];
        switch (intValue) {
            case 1:
                loadImages();
                publishProgress(new Integer[]{1});
                break;
            case 2:
                loadMusic();
                publishProgress(new Integer[]{2});
                break;
            case 3:
                loadVideos();
                publishProgress(new Integer[]{3});
                break;
            case 4:
                // Code 4 rebuilds the APK index by scanning storage, while code 14 only reads what
                // the index already holds.
                searchApks(".apk");
                publishProgress(new Integer[]{4});
                break;
            case 5:
                loadOfficeFiles();
                publishProgress(new Integer[]{5});
                break;
            case 6:
                loadTextFiles();
                publishProgress(new Integer[]{6});
                break;
            case 7:
                // Code 7 loads office and text files together, and its progress handler merges
                // both lists into allDocuments.
                loadOfficeFiles();
                loadTextFiles();
                publishProgress(new Integer[]{7});
                break;
            case 8:
                loadPdfs();
                publishProgress(new Integer[]{8});
                break;
            case 9:
                loadWhatsAppCount();
                publishProgress(new Integer[]{9});
                break;
            case 10:
                loadArchiveFiles();
                publishProgress(new Integer[]{10});
                break;
            case 11:
                loadDownloads();
                publishProgress(new Integer[]{11});
                break;
            case 12:
                loadInternalStorage();
                publishProgress(new Integer[]{12});
                break;
            case 13:
                loadExternalStorage();
                publishProgress(new Integer[]{13});
                break;
            case 14:
                loadSearchApks();
                publishProgress(new Integer[]{14});
                break;
            case 15: {
                this.images = new ArrayList<FileItem>();
                // Limits images to the album named by bucketName, most recently taken first.
                // Unlike loadImages, this query keeps rows whose file is missing.
                this.cursor = this.context.getContentResolver().query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        MediaProjections.imageProjection,
                        "bucket_display_name = ?",
                        new String[]{String.valueOf(bucketName)},
                        "datetaken DESC");
                if (this.cursor != null) {
                    while (this.cursor.moveToNext()) {
                        FileItem fileItem = new FileItem();
                        fileItem.mediaType = 1;
                        fileItem.mediaId = this.cursor.getLong(this.cursor.getColumnIndexOrThrow("_id"));
                        fileItem.title = this.cursor.getString(this.cursor.getColumnIndexOrThrow("_display_name"));
                        fileItem.mediaPath = this.cursor.getString(this.cursor.getColumnIndexOrThrow("_data"));
                        fileItem.mimeType = this.cursor.getString(this.cursor.getColumnIndexOrThrow("mime_type"));
                        fileItem.size = this.cursor.getLong(this.cursor.getColumnIndexOrThrow("_size"));
                        // date_added is stored in seconds, and multiplying by 1000 gives
                        // milliseconds like File.lastModified: 1,500 s becomes 1,500,000 ms.
                        fileItem.dateAdded = this.cursor.getLong(this.cursor.getColumnIndex("date_added")) * 1000;
                        this.images.add(fileItem);
                    }
                }
                // This cursor is left open here, and onPostExecute closes it.
                publishProgress(new Integer[]{15});
                break;
            }
            case 16: {
                this.videos = new ArrayList<FileItem>();
                // Works like code 15 for videos matched on videoBucketName, but no date is copied
                // into the items.
                this.cursor = this.context.getContentResolver().query(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        MediaProjections.videoProjection,
                        "bucket_display_name = ?",
                        new String[]{String.valueOf(videoBucketName)},
                        "datetaken DESC");
                if (this.cursor != null) {
                    while (this.cursor.moveToNext()) {
                        FileItem fileItem = new FileItem();
                        fileItem.mediaType = 2;
                        fileItem.mediaId = this.cursor.getLong(this.cursor.getColumnIndexOrThrow("_id"));
                        fileItem.title = this.cursor.getString(this.cursor.getColumnIndexOrThrow("_display_name"));
                        fileItem.mediaPath = this.cursor.getString(this.cursor.getColumnIndexOrThrow("_data"));
                        fileItem.mimeType = this.cursor.getString(this.cursor.getColumnIndexOrThrow("mime_type"));
                        fileItem.size = this.cursor.getLong(this.cursor.getColumnIndexOrThrow("_size"));
                        this.videos.add(fileItem);
                    }
                }
                publishProgress(new Integer[]{16});
                break;
            }
            // Each info is published as soon as it is ready, so the listener gets code 12 before
            // the external lookup runs the mount command.
            case 102:
                loadInternalStorage();
                publishProgress(new Integer[]{12});

                loadExternalStorage();
                publishProgress(new Integer[]{13});
                break;
            case 1001: {
                // New lists on each run, so titles and groups start empty and aligned.
                this.groups = new ArrayList<List<FileItem>>();
                this.titles = new ArrayList<String>();

                // These loaders publish nothing of their own here except loadMusic's partial
                // copies under code 2. The listener gets a single onResult under 1001 at the end.
                loadImages();
                loadVideos();
                loadMusic();
                // Reads APKs from the existing index rather than rescanning storage.
                loadSearchApks();
                loadOfficeFiles();
                loadTextFiles();
                loadPdfs();
                loadArchiveFiles();

                // groups gets the non-empty lists in this order (images, videos, music, apps,
                // others), and titles an entry for each of them, so titles.get(i) names
                // groups.get(i).
                if (this.images.size() > 0) {
                    // The title comes from the file_count resource, formatted with a type label
                    // and the list size, for example the photo label and 42.
                    this.titles.add(this.context.getString(R.string.file_count, new Object[]{this.context.getString(R.string.file_type_photo), Integer.valueOf(this.images.size())}));
                }

                if (this.images.size() > 0) this.groups.add(this.images);
                if (this.videos.size() > 0) {
                    this.titles.add(this.context.getString(R.string.file_count, new Object[]{this.context.getString(R.string.file_type_video), Integer.valueOf(this.videos.size())}));
                }

                if (this.videos.size() > 0) this.groups.add(this.videos);
                if (this.music.size() > 0) {
                    this.titles.add(this.context.getString(R.string.file_count, new Object[]{this.context.getString(R.string.file_type_music), Integer.valueOf(this.music.size())}));
                }

                if (this.music.size() > 0) this.groups.add(this.music);
                if (this.apps.size() > 0) {
                    this.titles.add(this.context.getString(R.string.file_count, new Object[]{this.context.getString(R.string.file_type_app), Integer.valueOf(this.apps.size())}));
                }

                if (this.apps.size() > 0) this.groups.add(this.apps);
                // One title covers four lists, with their sizes added: 3 office, 2 text, 1 pdf and
                // 0 archive files give a count of 6.
                if (this.officeFiles.size() > 0 || this.textFiles.size() > 0 || this.pdfs.size() > 0 || this.archives.size() > 0) {
                    Context context = this.context;
                    Object[] otherArgs = new Object[2];
                    otherArgs[0] = context.getString(R.string.file_type_other);
                    otherArgs[1] = Integer.valueOf((((this.officeFiles.size() + this.textFiles.size()) + this.pdfs.size()) + this.archives.size()));
                    this.titles.add(context.getString(R.string.file_count, otherArgs));
                }

                // Built in the order the counts were summed, so the group size equals the number
                // in its title.
                ArrayList<FileItem> others = new ArrayList<FileItem>();
                others.addAll(this.officeFiles);
                others.addAll(this.textFiles);
                others.addAll(this.pdfs);
                others.addAll(this.archives);

                // Added only when the matching title above was added, because both tests are true
                // exactly when at least one of the four lists is non-empty.
                if (others.size() > 0) this.groups.add(others);
                publishProgress(new Integer[]{1001});
                break;
            }
            case 1003: {
                this.groups = new ArrayList<List<FileItem>>();
                this.titles = new ArrayList<String>();
                int category = this.category;
                String folderPath = this.folderPath;
                // listFiles returns null when the directory is missing or unreadable. titles and
                // groups then stay empty, and 1003 is still published.
                File[] files = ShareUtils.getShareDir(folderPath).listFiles();
                // received files grouped by the day they were last modified
                Map<Date, List<FileItem>> filesByDay;
                if (files == null) {
                    filesByDay = null;
                } else {
                    HashMap<Date, List<FileItem>> dayMap = new HashMap<Date, List<FileItem>>();
                    // Uses the default locale. Formatting and then parsing with this pattern drops
                    // the time of day, so files changed at 09:30 and at 14:05 on the same day get
                    // equal Date keys.
                    SimpleDateFormat dayFormat = new SimpleDateFormat("EEEE MMM dd, yyyy");
                    // mediaId numbers files from 1 in listFiles order and counts every file, so
                    // ids are unique within one run.
                    int index = 1;
                    for (File file : files) {
                        String mimeType = FileUtils.getMimeType(file);
                        System.out.println("FetchData.getReceivedData " + mimeType);
                        FileItem fileItem = new FileItem();
                        // Categories 11, 3 and 4 get per-file extras: a MIME-derived type, album
                        // art or package info. Every other category keeps its number as the type,
                        // except 14, which is split by archive MIME type below.
                        if (category == 11 || category == 3 || category == 4) {
                            // For category 11 the type comes from the MIME type: "pdf" gives 5,
                            // "text" gives 6, anything else 14. Music (3) and APKs (4) keep theirs.
                            fileItem.mediaType = category != 11 ? category : mimeType.contains("pdf") ? 5 : mimeType.contains("text") ? 6 : 14;
                            fileItem.mediaId = index;
                            fileItem.mimeType = mimeType;
                            fileItem.title = file.getName();
                            fileItem.mediaPath = file.toString();
                            fileItem.size = file.length();
                            if (category == 3) {
                                // Finds the track's album by exact path among MediaStore rows
                                // flagged as music.
                                Cursor albumCursor = this.context.getContentResolver().query(
                                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                                        new String[]{"album_id"},
                                        "is_music=1 AND _data = ?",
                                        new String[]{file.getAbsolutePath()},
                                        null);
                                String coverPath;
                                if (albumCursor != null && albumCursor.getCount() > 0) {
                                    albumCursor.moveToFirst();
                                    long albumId = albumCursor.getLong(albumCursor.getColumnIndexOrThrow("album_id"));
                                    albumCursor.close();
                                    // getAlbumArt can still return null when the album has no art,
                                    // whereas a file unknown to MediaStore gets an empty string.
                                    coverPath = getAlbumArt(albumId);
                                } else {
                                    if (albumCursor != null) {
                                        albumCursor.close();
                                    }
                                    coverPath = "";
                                }
                                fileItem.coverPath = coverPath;
                            }
                            // dateAdded here is the file's last-modified time in milliseconds, not
                            // a MediaStore value.
                            fileItem.dateAdded = new File(fileItem.mediaPath).lastModified();
                            if (category == 4) {
                                // The MIME type is forced for category 4, whatever getMimeType
                                // returned for the file.
                                fileItem.mimeType = "application/vnd.android.package-archive";
                                PackageInfo packageArchiveInfo = this.context.getPackageManager().getPackageArchiveInfo(file.toString(), 0);
                                if (packageArchiveInfo != null) {
                                    fileItem.note = packageArchiveInfo.packageName;
                                    ApplicationInfo applicationInfo = packageArchiveInfo.applicationInfo;
                                    applicationInfo.sourceDir = fileItem.mediaPath;
                                    applicationInfo.publicSourceDir = fileItem.mediaPath;
                                    fileItem.appInfo = applicationInfo;
                                }
                            }
                            Date day;
                            try {
                                day = dayFormat.parse(dayFormat.format(new Date(file.lastModified())));
                            } catch (ParseException e) {
                                e.printStackTrace();
                                // A parse failure files the item under the null key, which HashMap
                                // accepts.
                                day = null;
                            }
                            // Gets or creates the list for this day, so files keep their listFiles
                            // order within a day.
                            List<FileItem> dayItems = dayMap.get(day);
                            if (dayItems == null) {
                                dayItems = new ArrayList<FileItem>();
                                dayMap.put(day, dayItems);
                            }
                            dayItems.add(fileItem);
                        } else {
                            // For category 14, a MIME type containing zip gives 9 and one
                            // containing rar gives 10; anything else keeps 14.
                            fileItem.mediaType = category != 14 ? category : mimeType.contains("zip") ? 9 : mimeType.contains("rar") ? 10 : 14;
                            fileItem.mediaId = index;
                            fileItem.mimeType = mimeType;
                            fileItem.title = file.getName();
                            fileItem.mediaPath = file.toString();
                            fileItem.size = file.length();
                            fileItem.dateAdded = new File(fileItem.mediaPath).lastModified();
                            Date day;
                            try {
                                day = dayFormat.parse(dayFormat.format(new Date(file.lastModified())));
                            } catch (ParseException e) {
                                e.printStackTrace();
                                day = null;
                            }
                            List<FileItem> dayItems = dayMap.get(day);
                            if (dayItems == null) {
                                dayItems = new ArrayList<FileItem>();
                                dayMap.put(day, dayItems);
                            }
                            dayItems.add(fileItem);
                        }
                        index++;
                    }
                    filesByDay = dayMap;
                }
                if (filesByDay != null && filesByDay.size() > 0) {
                    ArrayList<Date> days = new ArrayList<Date>(filesByDay.keySet());
                    // DateComparator sets the day order, and titles and groups are then added in
                    // that same order.
                    Collections.sort(days, new DateComparator(this));
                    // The heading pattern has two spaces after the weekday, unlike the key
                    // pattern, and the file count follows in parentheses; a day with 3 files ends
                    // in (3).
                    SimpleDateFormat headerFormat = new SimpleDateFormat("EEEE  MMM dd, yyyy");
                    for (Date day : days) {
                        this.titles.add(headerFormat.format(day) + "  (" + filesByDay.get(day).size() + ")");
                        this.groups.add(filesByDay.get(day));
                    }
                }
                publishProgress(new Integer[]{1003});
                break;
            }
            // Runs every loader and publishes after each one. APKs are first published from the
            // existing index under 14, and again under 4 after searchApks rebuilds the index as
            // the last step.
            default:
                loadInternalStorage();
                publishProgress(new Integer[]{12});
                loadExternalStorage();
                publishProgress(new Integer[]{13});
                loadImages();
                publishProgress(new Integer[]{1});
                loadVideos();
                publishProgress(new Integer[]{3});
                loadMusic();
                publishProgress(new Integer[]{2});
                loadSearchApks();
                publishProgress(new Integer[]{14});
                loadOfficeFiles();
                loadTextFiles();
                publishProgress(new Integer[]{7});
                loadArchiveFiles();
                publishProgress(new Integer[]{10});
                loadPdfs();
                publishProgress(new Integer[]{8});
                loadWhatsAppCount();
                publishProgress(new Integer[]{9});
                loadDownloads();
                publishProgress(new Integer[]{11});
                searchApks(".apk");
                publishProgress(new Integer[]{4});
                break;
        }
        return null;
    }

    /**
     * Queries the external files table of MediaStore for the pdf MIME type, newest added first,
     * and makes type-5 items through createItem. In search mode the query must also occur in the
     * file path, so folder names can match as well as file names. A % or _ in the query acts as a
     * LIKE wildcard.
     */
    public final int loadPdfs() {
        this.pdfs = new ArrayList<FileItem>();
        String[] projection = MediaProjections.documentProjection;
        String mimeTypeFromExtension = MimeTypeMap.getSingleton().getMimeTypeFromExtension(this.pdfExtensions[0]);
        String[] mimeArgs = new String[]{mimeTypeFromExtension};
        if (this.searchMode) {
            StringBuilder pattern = LogUtil.newBuilder("%");
            pattern.append(this.query);
            pattern.append("%");
            this.cursor = this.context.getContentResolver().query(
                    MediaStore.Files.getContentUri("external"),
                    projection, "mime_type=? AND _data like ? ",
                    new String[]{mimeTypeFromExtension, pattern.toString()},
                    "date_added DESC");
        } else {
            Context context = this.context;
            if (context != null) {
                if (MediaStore.Files.getContentUri("external") != null) {
                    this.cursor = this.context.getContentResolver().query(
                            MediaStore.Files.getContentUri("external"),
                            projection, "mime_type=?", mimeArgs, "date_added DESC");
                }
            }
        }
        Cursor cursor = this.cursor;
        if (cursor != null) {
            while (this.cursor.moveToNext()) {
                // createItem reads the current row of this.cursor, so it must be called while the
                // loop is on that row.
                this.pdfs.add(createItem(5));
            }
            this.cursor.close();
        }
        return 8;
    }

    /**
     * Reads APK entries already stored in the Search_result_p provider, highest row id first,
     * without rescanning storage. In search mode, matching items from SelectedItemsStore come
     * first, followed by provider rows whose NAME contains the query. A provider row becomes an
     * item only when its archive parses and the file still exists.
     */
    public final int loadSearchApks() {
        String nameColumn = "NAME";
        String pathColumn = "PATH";
        String[] projection = {nameColumn, pathColumn};
        if (this.searchMode) {
            StringBuilder pattern = LogUtil.newBuilder("%");
            pattern.append(this.query);
            pattern.append("%");
            this.cursor = this.context.getContentResolver().query(
                    Search_result_p.CONTENT_URI,
                    projection,
                    "NAME like ?",
                    new String[]{pattern.toString()},
                    "_id DESC");
        } else {
            this.cursor = this.context.getContentResolver().query(Search_result_p.CONTENT_URI, projection, null, null, "_id DESC");
        }
        this.apps = new ArrayList<FileItem>();
        StringBuilder sb = new StringBuilder();
        sb.append("FetchData.searchPrevAPK ");
        sb.append(this.cursor);
        sb.append(" ");
        sb.append(this.cursor.getCount());

        System.out.println(sb.toString());

        if (this.searchMode) {
            // Selected items are matched on title, ignoring case, and kept only if their file
            // exists.
            List<FileItem> items = SelectedItemsStore.instance.items;
            if (this.query != null) {
                for (FileItem fileItem : items) {
                    if (fileItem.title.toLowerCase().contains(this.query.toLowerCase())
                            && new File(fileItem.mediaPath).exists()) {
                        this.apps.add(fileItem);
                    }
                }
            }
        }
        Cursor cursor = this.cursor;
        if (cursor != null) {
            while (cursor.moveToNext()) {
                FileItem apkItem = new FileItem();
                apkItem.mediaType = 4;
                // Column 0 is NAME and column 1 is PATH, following the projection order.
                apkItem.title = this.cursor.getString(0);
                apkItem.mediaPath = this.cursor.getString(1);
                apkItem.mimeType = "application/vnd.android.package-archive";
                apkItem.size = new File(apkItem.mediaPath).length();
                apkItem.dateAdded = new File(apkItem.mediaPath).lastModified();

                // getPackageArchiveInfo parses the archive on disk. A null result means it could
                // not be read as a package, and the row is skipped.
                PackageInfo packageArchiveInfo = this.context.getPackageManager().getPackageArchiveInfo(this.cursor.getString(1), 0);

                if (packageArchiveInfo != null) {
                    apkItem.note = packageArchiveInfo.packageName;
                    ApplicationInfo applicationInfo = packageArchiveInfo.applicationInfo;
                    applicationInfo.sourceDir = apkItem.mediaPath;
                    applicationInfo.publicSourceDir = apkItem.mediaPath;
                    apkItem.appInfo = applicationInfo;
                    if (new File(apkItem.mediaPath).exists()) {
                        this.apps.add(apkItem);
                    }
                }
            }
            this.cursor.close();
        }
        return 14;
    }

    /**
     * Runs three MediaStore queries, one per text extension, and appends the rows in order: txt as
     * type 6, csv as 7 and xml as 8. The queries have no sort order, so rows within a type come in
     * provider order. In search mode each query also needs the query text within the file path.
     */
    public final int loadTextFiles() {
        ContentResolver contentResolver = this.context.getContentResolver();
        Uri contentUri = MediaStore.Files.getContentUri("external");
        this.textFiles = new ArrayList<FileItem>();
        String[] projection = MediaProjections.documentProjection;
        String plainSelection = "mime_type=?";
        String selection;
        String[] selectionArgs;
        if (this.searchMode) {
            StringBuilder pattern = LogUtil.newBuilder("%");
            pattern.append(this.query);
            pattern.append("%");
            selectionArgs = new String[]{MimeTypeMap.getSingleton().getMimeTypeFromExtension(this.textExtensions[0]), pattern.toString()};
            selection = "mime_type=? AND _data like ?";
            this.cursor = this.context.getContentResolver().query(contentUri, projection, selection, selectionArgs, null);
        } else {
            selection = plainSelection;
            String[] mimeArgs = new String[]{MimeTypeMap.getSingleton().getMimeTypeFromExtension(this.textExtensions[0])};
            this.cursor = contentResolver.query(contentUri, projection, selection, mimeArgs, null);
        }

        Cursor cursor = this.cursor;
        if (cursor != null) {
            cursor.getCount();
            while (this.cursor.moveToNext()) {
                FileItem fileItem = this.createItem(6);

                this.textFiles.add(fileItem);
            }
            this.cursor.close();
        }
        if (this.searchMode) {
            StringBuilder pattern = LogUtil.newBuilder("%");
            pattern.append(this.query);
            pattern.append("%");
            selectionArgs = new String[]{MimeTypeMap.getSingleton().getMimeTypeFromExtension(this.textExtensions[1]), pattern.toString()};
            selection = "mime_type=? AND _data like ?";
            this.cursor = this.context.getContentResolver().query(contentUri, projection, selection, selectionArgs, null);
        } else {
            selection = plainSelection;
            String[] mimeArgs = new String[]{MimeTypeMap.getSingleton().getMimeTypeFromExtension(this.textExtensions[1])};
            this.cursor = contentResolver.query(contentUri, projection, selection, mimeArgs, null);
        }
        Cursor cursor2 = this.cursor;
        if (cursor2 != null) {
            cursor2.getCount();
            while (this.cursor.moveToNext()) {
                FileItem fileItem = this.createItem(7);

                this.textFiles.add(fileItem);
            }
            this.cursor.close();
        }
        if (this.searchMode) {
            StringBuilder pattern = LogUtil.newBuilder("%");
            pattern.append(this.query);
            pattern.append("%");
            selectionArgs = new String[]{MimeTypeMap.getSingleton().getMimeTypeFromExtension(this.textExtensions[2]), pattern.toString()};
            selection = "mime_type=? AND _data like ?";
            this.cursor = this.context.getContentResolver().query(contentUri, projection, selection, selectionArgs, null);
        } else {
            selection = plainSelection;
            String[] mimeArgs = new String[]{MimeTypeMap.getSingleton().getMimeTypeFromExtension(this.textExtensions[2])};
            this.cursor = contentResolver.query(contentUri, projection, selection, mimeArgs, null);
        }
        Cursor cursor3 = this.cursor;
        if (cursor3 != null) {
            cursor3.getCount();
            while (this.cursor.moveToNext()) {
                FileItem fileItem = this.createItem(8);

                this.textFiles.add(fileItem);
            }
            this.cursor.close();
        }
        return 6;
    }

    /**
     * Looks for the messaging app folder on primary storage, then under SECONDARY_STORAGE, then
     * under EXTERNAL_STORAGE; each fallback is tried only if the previous path does not exist. It
     * then counts the entries in that folder's Media images directory: 12 entries with a Sent
     * subfolder among them give 11. If the directory is missing, the count keeps its previous
     * value.
     */
    public final int loadWhatsAppCount() {
        StringBuilder sb = new StringBuilder();
        sb.append(Environment.getExternalStorageDirectory().getAbsolutePath());
        sb.append(File.separator);
        sb.append("WhatsApp");
        String whatsAppPath = sb.toString();
        if (!new File(whatsAppPath).exists() && System.getenv("SECONDARY_STORAGE") != null) {
            StringBuilder secondaryPath = new StringBuilder();
            secondaryPath.append(System.getenv("SECONDARY_STORAGE"));
            secondaryPath.append(File.separator);
            secondaryPath.append("WhatsApp");
            whatsAppPath = secondaryPath.toString();
        }
        if (whatsAppPath != null
                && !new File(whatsAppPath).exists()
                && System.getenv("EXTERNAL_STORAGE") != null) {
            StringBuilder externalPath = new StringBuilder();
            externalPath.append(System.getenv("EXTERNAL_STORAGE"));
            externalPath.append(File.separator);
            externalPath.append("WhatsApp");
            whatsAppPath = externalPath.toString();
        }
        StringBuilder imagesPath = LogUtil.newBuilder(whatsAppPath);
        imagesPath.append("/Media/WhatsApp Images/");
        String imagesDir = imagesPath.toString();
        String sentDir = LogUtil.concat(imagesDir, "Sent");
        File file = new File(imagesDir);
        if (file.exists()) {
            this.whatsappCount = file.listFiles().length;
            if (new File(sentDir).exists()) {
                // The Sent subfolder is one of the listed entries, so one is subtracted to leave
                // it out of the count.
                this.whatsappCount--;
            }
        }
        return 9;
    }

    /**
     * Loads tracks flagged as music from MediaStore, newest added first, and keeps only rows whose
     * file exists. Album art is looked up for each track with a separate query through
     * getAlbumArt. In search mode the path must contain the query.
     */
    public final int loadMusic() {
        if (this.searchMode) {
            StringBuilder pattern = LogUtil.newBuilder("%");
            pattern.append(this.query);
            pattern.append("%");
            this.cursor = this.context.getContentResolver().query(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    MediaProjections.audioProjection,
                    "is_music != 0 AND _data like ?",
                    new String[]{pattern.toString()},
                    "date_added DESC");
        } else {
            this.cursor = this.context.getContentResolver().query(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    MediaProjections.audioProjection,
                    "is_music != 0",
                    null,
                    "date_added DESC");
        }

        // The loop fills found; the UI thread is handed copies of it until the loop is done.
        List<FileItem> found = new ArrayList<FileItem>();
        this.music = found;
        if (this.cursor != null) {
            while (this.cursor.moveToNext()) {
                FileItem fileItem = new FileItem();
                fileItem.mediaType = 3;

                Cursor cursor = this.cursor;
                fileItem.mediaId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                fileItem.mimeType = this.cursor.getString(this.cursor.getColumnIndexOrThrow("mime_type"));
                fileItem.title = this.cursor.getString(this.cursor.getColumnIndexOrThrow("title"));
                fileItem.mediaPath = this.cursor.getString(this.cursor.getColumnIndexOrThrow("_data"));

                fileItem.size = this.cursor.getLong(this.cursor.getColumnIndexOrThrow("_size"));
                // Seconds times 1000 gives milliseconds, while date_modified keeps the stored
                // seconds.
                fileItem.dateAdded = this.cursor.getLong(this.cursor.getColumnIndexOrThrow("date_added")) * 1000;
                fileItem.dateModified = this.cursor.getLong(this.cursor.getColumnIndexOrThrow("date_modified"));
                fileItem.displayName = this.cursor.getString(this.cursor.getColumnIndexOrThrow("_display_name"));
                fileItem.duration = this.cursor.getLong(this.cursor.getColumnIndexOrThrow("duration"));
                fileItem.artistName = this.cursor.getString(this.cursor.getColumnIndexOrThrow("artist"));
                fileItem.mimeType = this.cursor.getString(this.cursor.getColumnIndexOrThrow("mime_type"));
                fileItem.coverPath = getAlbumArt(this.cursor.getLong(this.cursor.getColumnIndexOrThrow("album_id")));
                if (new File(fileItem.mediaPath).exists()) {
                    found.add(fileItem);
                }
                // With pageSize 50, a copy goes out after 50 and again after 100 kept tracks. A
                // full list of 120 reaches the listener through the code 2 that doInBackground
                // publishes after this method returns. Each snapshot is a separate list that the
                // loop does not touch afterwards.
                if (found.size() % this.pageSize == 0) {
                    this.music = new ArrayList<FileItem>(found);
                    publishProgress(new Integer[]{2});
                }
            }
            this.cursor.close();
            // After the loop, music points at the full list again.
            this.music = found;
        }
        return 2;
    }

    /**
     * Rebuilds the APK index. A FileIndexer is pointed at the Search_result_p provider with the
     * extension as its query, its index is cleared, and it indexes from storageRoot, or from / if
     * storageRoot is null. The provider rows are then read back, newest first, into apps. Unlike
     * loadSearchApks, this method still lists an archive that does not parse, without note or
     * appInfo, as long as its file exists.
     */
    public final int searchApks(String extension) {
        FileIndexer fileIndexer = new FileIndexer(this.context);
        fileIndexer.uri = Search_result_p.CONTENT_URI;
        fileIndexer.query = extension;
        File file = storageRoot != null ? new File(storageRoot) : new File("/");
        fileIndexer.clearIndex();
        fileIndexer.root = file;
        fileIndexer.indexDirectory(file);

        Cursor resultCursor = this.context.getContentResolver().query(Search_result_p.CONTENT_URI, new String[]{"NAME", "PATH"}, null, null, "_id DESC");
        this.apps = new ArrayList<FileItem>();
        StringBuilder sb = new StringBuilder();
        sb.append("FetchData.searchAPK ");
        sb.append(resultCursor);

        System.out.println(sb.toString());
        if (resultCursor != null) {
            while (resultCursor.moveToNext()) {
                StringBuilder countLog = new StringBuilder();
                countLog.append("FetchData.searchAPK ");
                countLog.append(resultCursor.getCount());
                System.out.println(countLog.toString());
                FileItem fileItem = new FileItem();
                fileItem.mediaType = 4;
                fileItem.title = resultCursor.getString(0);
                fileItem.mediaPath = resultCursor.getString(1);
                fileItem.mimeType = "application/vnd.android.package-archive";
                fileItem.size = new File(fileItem.mediaPath).length();
                fileItem.dateAdded = new File(fileItem.mediaPath).lastModified();

                PackageInfo packageArchiveInfo = this.context.getPackageManager().getPackageArchiveInfo(resultCursor.getString(1), 0);
                if (packageArchiveInfo != null) {
                    fileItem.note = packageArchiveInfo.packageName;
                    ApplicationInfo applicationInfo = packageArchiveInfo.applicationInfo;
                    applicationInfo.sourceDir = fileItem.mediaPath;
                    applicationInfo.publicSourceDir = fileItem.mediaPath;
                    fileItem.appInfo = applicationInfo;
                }
                if (new File(fileItem.mediaPath).exists()) {
                    this.apps.add(fileItem);
                }
            }
            resultCursor.close();
        }
        return 4;
    }

    /**
     * Executes on the shared thread pool, so several tasks can run at once. An AsyncTask instance
     * can be executed only once, so each load needs a new task.
     */
    public void startTask(int type) {

        executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[]{type});
    }

    /**
     * Loads images from MediaStore, most recently taken first; in search mode the query must occur
     * within the path. dateAdded is converted to milliseconds, while dateModified keeps the stored
     * seconds.
     */
    public final int loadImages() {
        ContentResolver contentResolver = this.context.getContentResolver();
        this.images = new ArrayList<FileItem>();

        if (this.searchMode) {
            StringBuilder pattern = LogUtil.newBuilder("%");
            pattern.append(this.query);
            pattern.append("%");
            this.cursor = contentResolver.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    MediaProjections.imageProjection,
                    "_data like ?",
                    new String[]{pattern.toString()},
                    "datetaken DESC");
        } else {
            this.cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    MediaProjections.imageProjection, null, null, "datetaken DESC");
        }

        if ((this.cursor != null)) {
            while (this.cursor.moveToNext()) {
                FileItem fileItem = new FileItem();
                fileItem.mediaType = 1;
                fileItem.mediaId = this.cursor.getLong(this.cursor.getColumnIndexOrThrow("_id"));

                fileItem.title = this.cursor.getString(this.cursor.getColumnIndexOrThrow("_display_name"));
                Cursor cursor = this.cursor;
                String dataColumn = "_data";
                fileItem.mediaPath = cursor.getString(cursor.getColumnIndexOrThrow(dataColumn));

                Cursor cursor2 = this.cursor;
                String mimeColumn = "mime_type";
                fileItem.mimeType = cursor2.getString(cursor2.getColumnIndexOrThrow(mimeColumn));

                fileItem.size = this.cursor.getLong(this.cursor.getColumnIndexOrThrow("_size"));

                long dateAdded = this.cursor.getLong(this.cursor.getColumnIndexOrThrow("date_added"));


                fileItem.dateAdded = dateAdded * 1000;
                fileItem.dateModified = this.cursor.getLong(this.cursor.getColumnIndexOrThrow("date_modified"));

                // MediaStore can keep rows for deleted files, so each path is checked on disk
                // before the item is kept.
                if (new File(fileItem.mediaPath).exists()) {
                    this.images.add(fileItem);
                }
            }
            this.cursor.close();
        }
        return 1;
    }

    /**
     * Tries units from the largest down and uses the first power of 1024 that bytes strictly
     * exceeds, printing two decimals with the default locale's separator. 1536 gives 1.50 Kb.
     * Exactly 1024 is not greater than 1024, so it becomes 1024.00 Bytes. 0 and 1 exceed no power
     * and come back as plain 0 and 1.
     */
    public String formatSize(long bytes) {
        for (int unit = sizeUnits.length - 1; unit >= 0; unit--) {
            double value = (double) bytes;
            double pow = Math.pow(1024.0d, (double) unit);
            if (value > pow) {
                Locale locale = Locale.getDefault();
                Object[] formatArgs = new Object[2];
                formatArgs[0] = Double.valueOf(value / pow);
                formatArgs[1] = sizeUnits[unit];
                return String.format(locale, "%3.2f %s", formatArgs);
            }
        }
        return Long.toString(bytes);
    }

    /**
     * Builds an item from the current row of this.cursor. The row must contain the title, _data,
     * _size, date_added, date_modified and mime_type columns, because getColumnIndexOrThrow throws
     * when one is missing.
     */
    public final FileItem createItem(int mediaType) {
        FileItem fileItem = new FileItem();
        fileItem.mediaType = mediaType;
        fileItem.title = this.cursor.getString(this.cursor.getColumnIndexOrThrow("title"));
        fileItem.mediaPath = this.cursor.getString(this.cursor.getColumnIndexOrThrow("_data"));
        fileItem.size = this.cursor.getLong(this.cursor.getColumnIndexOrThrow("_size"));
        fileItem.dateAdded = this.cursor.getLong(this.cursor.getColumnIndexOrThrow("date_added")) * 1000;
        fileItem.dateModified = this.cursor.getLong(this.cursor.getColumnIndexOrThrow("date_modified"));
        fileItem.mimeType = this.cursor.getString(this.cursor.getColumnIndexOrThrow("mime_type"));

        return fileItem;
    }

    /**
     * Returns the album_art column of the album row with this id, or null when the query gives no
     * cursor or no row. The cursor is closed before returning.
     */
    public final String getAlbumArt(long albumId) {
        String selection = "_id=?";
        String albumArtColumn = "album_art";
        String[] projection = new String[]{albumArtColumn};

        Cursor albumCursor = this.context.getContentResolver().query(
                MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI,
                projection,
                selection,
                new String[]{Long.toString(albumId)},
                null);
        String albumArt = null;
        if (albumCursor != null) {
            if (albumCursor.moveToFirst()) {
                albumArt = albumCursor.getString(0);
            }
            albumCursor.close();
        }
        return albumArt;
    }

    /**
     * Closes the shared cursor, which covers codes 15 and 16 because they leave theirs open.
     */
    @Override
    public void onPostExecute(Object result) {
        // doInBackground always returns null, so the cast to Void never fails.
        super.onPostExecute((Void) result);
        Cursor cursor = this.cursor;
        if (cursor != null) {
            cursor.close();
        }
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public void onProgressUpdate(Object[] values) {
        Integer[] progressValues = (Integer[]) values;
        super.onProgressUpdate(progressValues);
        int intValue = progressValues[0];
        if (intValue != 1001) {
            if (intValue != 1003) {
                switch (intValue) {
                    case 1: {
                        ProgressListener progressListener = this.listener;
                        int progress = progressValues[0];
                        List<FileItem> items = this.images;
                        LogUtil.dispatchList(items, progressListener, progress, items, null);
                        return;
                    }
                    case 2: {
                        ProgressListener progressListener = this.listener;
                        int progress = progressValues[0];
                        List<FileItem> items = this.music;
                        LogUtil.dispatchList(items, progressListener, progress, items, null);
                        return;
                    }
                    case 3: {
                        ProgressListener progressListener = this.listener;
                        int progress = progressValues[0];
                        List<FileItem> items = this.videos;
                        LogUtil.dispatchList(items, progressListener, progress, items, null);
                        return;
                    }
                    case 4: {
                        ProgressListener progressListener = this.listener;
                        int progress = progressValues[0];
                        List<FileItem> items = this.apps;
                        LogUtil.dispatchList(items, progressListener, progress, items, null);
                        return;
                    }
                    case 5: {
                        ProgressListener progressListener = this.listener;
                        int progress = progressValues[0];
                        List<FileItem> items = this.officeFiles;
                        LogUtil.dispatchList(items, progressListener, progress, items, null);
                        return;
                    }
                    case 6: {
                        ProgressListener progressListener = this.listener;
                        int progress = progressValues[0];
                        List<FileItem> items = this.textFiles;
                        LogUtil.dispatchList(items, progressListener, progress, items, null);
                        return;
                    }
                    case 7: {
                        // Office files go before text files in the merged list. The info string is
                        // the merged size, and the text list is sent as the extra list.
                        this.allDocuments.addAll(this.officeFiles);
                        this.allDocuments.addAll(this.textFiles);
                        ProgressListener progressListener = this.listener;
                        int progress = progressValues[0];
                        List<FileItem> documents = this.allDocuments;
                        StringBuilder countText = new StringBuilder();
                        countText.append(documents.size());
                        countText.append("");
                        progressListener.onProgress(progress, documents, countText.toString(), this.textFiles);
                        return;
                    }
                    case 8: {
                        ProgressListener progressListener = this.listener;
                        int progress = progressValues[0];
                        List<FileItem> items = this.pdfs;
                        LogUtil.dispatchList(items, progressListener, progress, items, null);
                        return;
                    }
                    case 9: {
                        ProgressListener progressListener = this.listener;
                        int progress = progressValues[0];
                        StringBuilder countText = new StringBuilder();
                        countText.append(this.whatsappCount);
                        countText.append("");
                        // Only the count is sent, as text, and no list goes with it.
                        progressListener.onProgress(progress, null, countText.toString(), null);
                        return;
                    }
                    case 10: {
                        ProgressListener progressListener = this.listener;
                        int progress = progressValues[0];
                        List<FileItem> items = this.archives;
                        String emptyCount = "0";
                        StringBuilder countText = new StringBuilder();
                        // archives stays null when loadArchiveFiles had no context, so the count
                        // falls back to 0.
                        countText.append(items != null ? Integer.valueOf(items.size()) : emptyCount);
                        progressListener.onProgress(progress, items, countText.toString(), null);
                        return;
                    }
                    case 11: {
                        ProgressListener progressListener = this.listener;
                        int progress = progressValues[0];
                        List<FileItem> items = this.downloads;
                        LogUtil.dispatchList(items, progressListener, progress, items, null);
                        return;
                    }
                    case 12:
                        // Storage codes send only the info string: used/total#percent for internal
                        // storage, with a path@ prefix for external storage.
                        this.listener.onProgress(progressValues[0], null, this.internalInfo, null);
                        return;
                    case 13:
                        this.listener.onProgress(progressValues[0], null, this.externalInfo, null);
                        return;
                    case 14:
                        // When the existing index yields no APKs, code 14 sends nothing to the
                        // listener.
                        if (this.apps.size() > 0) {
                            ProgressListener progressListener = this.listener;
                            int progress = progressValues[0];
                            List<FileItem> items = this.apps;
                            LogUtil.dispatchList(items, progressListener, progress, items, null);
                        }
                        return;
                    case 15: {
                        ProgressListener progressListener = this.listener;
                        int progress = progressValues[0];
                        List<FileItem> items = this.images;
                        LogUtil.dispatchList(items, progressListener, progress, items, null);
                        return;
                    }
                    case 16: {
                        ProgressListener progressListener = this.listener;
                        int progress = progressValues[0];
                        List<FileItem> items = this.videos;
                        LogUtil.dispatchList(items, progressListener, progress, items, null);
                        break;
                    }
                    default:
                        return;
                }
            }
            // Listeners that implement only ProgressListener get nothing for the grouped codes.
            ProgressListener progressListener = this.listener;
            if (progressListener instanceof ResultListener) {
                ((ResultListener) progressListener).onResult(progressValues[0], this.titles, this.groups);
            }
        } else {
            ProgressListener progressListener = this.listener;
            if (progressListener instanceof ResultListener) {
                ((ResultListener) progressListener).onResult(progressValues[0], this.titles, this.groups);
            }
        }

    }

    /**
     * Follows the same flow as loadImages for videos: most recently taken first, only files that
     * exist, the path filter in search mode, and dateAdded in milliseconds.
     */
    public final int loadVideos() {
        this.videos = new ArrayList<FileItem>();
        if (this.searchMode) {
            StringBuilder pattern = LogUtil.newBuilder("%");
            pattern.append(this.query);
            pattern.append("%");
            this.cursor = this.context.getContentResolver().query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    MediaProjections.videoProjection,
                    "_data like ?",
                    new String[]{pattern.toString()},
                    "datetaken DESC");
        } else {
            this.cursor = this.context.getContentResolver().query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    MediaProjections.videoProjection, null, null, "datetaken DESC");
        }

        if (this.cursor != null) {
            while (this.cursor.moveToNext()) {
                FileItem fileItem = new FileItem();
                fileItem.mediaType = 2;
                fileItem.mediaId = this.cursor.getLong(this.cursor.getColumnIndexOrThrow("_id"));
                fileItem.title = this.cursor.getString(this.cursor.getColumnIndexOrThrow("_display_name"));
                fileItem.mediaPath = this.cursor.getString(this.cursor.getColumnIndexOrThrow("_data"));
                fileItem.mimeType = this.cursor.getString(this.cursor.getColumnIndexOrThrow("mime_type"));
                fileItem.size = this.cursor.getLong(this.cursor.getColumnIndexOrThrow("_size"));

                long dateAdded = this.cursor.getLong(this.cursor.getColumnIndexOrThrow("date_added"));


                fileItem.dateAdded = dateAdded * 1000;

                fileItem.dateModified = this.cursor.getLong(this.cursor.getColumnIndexOrThrow("date_modified"));
                if (new File(fileItem.mediaPath).exists()) {
                    this.videos.add(fileItem);
                }
            }
            this.cursor.close();
        }
        return 3;
    }

    /**
     * Queries the zip and then the rar MIME type, newest added first, giving items of type 9 and
     * 10. With a null context nothing is queried and archives keeps its previous value.
     */
    public final int loadArchiveFiles() {
        Context context = this.context;
        if (context != null) {
            ContentResolver contentResolver = context.getContentResolver();
            Uri contentUri = MediaStore.Files.getContentUri("external");
            String[] projection = MediaProjections.documentProjection;
            this.archives = new ArrayList<FileItem>();
            String sortOrder = "date_added DESC";
            String plainSelection = "mime_type=?";
            if (this.searchMode) {
                StringBuilder pattern = LogUtil.newBuilder("%");
                pattern.append(this.query);
                pattern.append("%");
                this.cursor = this.context.getContentResolver().query(
                        contentUri,
                        projection,
                        "mime_type=? AND _data like ?",
                        new String[]{MimeTypeMap.getSingleton().getMimeTypeFromExtension(this.archiveExtensions[0]), pattern.toString()},
                        sortOrder);
            } else {
                this.cursor = contentResolver.query(contentUri, projection, plainSelection, new String[]{MimeTypeMap.getSingleton().getMimeTypeFromExtension(this.archiveExtensions[0])}, "date_added DESC");
            }
            Cursor cursor = this.cursor;
            if (cursor != null) {
                cursor.getCount();
                while (this.cursor.moveToNext()) {
                    this.archives.add(createItem(9));
                }
                this.cursor.close();
            }
            if (this.searchMode) {
                StringBuilder pattern2 = LogUtil.newBuilder("%");
                pattern2.append(this.query);
                pattern2.append("%");
                this.cursor = this.context.getContentResolver().query(
                        contentUri,
                        projection,
                        "mime_type=? AND _data like ?",
                        new String[]{MimeTypeMap.getSingleton().getMimeTypeFromExtension(this.archiveExtensions[1]), pattern2.toString()},
                        "date_added DESC");
            } else {
                this.cursor = contentResolver.query(contentUri, projection, plainSelection, new String[]{
                        MimeTypeMap.getSingleton().getMimeTypeFromExtension(this.archiveExtensions[1])}, "date_added DESC");
            }
            Cursor cursor2 = this.cursor;
            if (cursor2 != null) {
                cursor2.getCount();
                while (this.cursor.moveToNext()) {
                    this.archives.add(createItem(10));
                }
                this.cursor.close();
            }
        }
        return 10;
    }

    /**
     * Runs five MediaStore queries in officeExtensions order and appends the rows: doc and docx as
     * type 11, ppt and pptx as 12, and xls as 13. Only the MIME types that MimeTypeMap gives for
     * these extensions are matched. Search mode adds the path filter to each query.
     */
    public final int loadOfficeFiles() {
        ContentResolver contentResolver = this.context.getContentResolver();
        Uri contentUri = MediaStore.Files.getContentUri("external");
        this.officeFiles = new ArrayList<FileItem>();
        String[] projection = MediaProjections.documentProjection;
        String plainSelection = "mime_type=?";
        String[] selectionArgs;
        if (this.searchMode) {
            StringBuilder pattern = LogUtil.newBuilder("%");
            pattern.append(this.query);
            pattern.append("%");
            selectionArgs = new String[]{MimeTypeMap.getSingleton().getMimeTypeFromExtension(this.officeExtensions[0]), pattern.toString()};
        } else {
            selectionArgs = new String[]{MimeTypeMap.getSingleton().getMimeTypeFromExtension(this.officeExtensions[0])};
        }
        if (this.searchMode) {
            this.cursor = contentResolver.query(contentUri, projection, "mime_type=? AND _data like ?", selectionArgs, null);
        } else {
            this.cursor = contentResolver.query(contentUri, projection, plainSelection, selectionArgs, null);
        }

        Cursor cursor = this.cursor;
        if (cursor != null) {
            cursor.getCount();
            while (this.cursor.moveToNext()) {
                this.officeFiles.add(createItem(11));
            }
            this.cursor.close();
        }
        if (this.searchMode) {
            StringBuilder pattern2 = LogUtil.newBuilder("%");
            pattern2.append(this.query);
            pattern2.append("%");
            selectionArgs = new String[]{MimeTypeMap.getSingleton().getMimeTypeFromExtension(this.officeExtensions[1]), pattern2.toString()};

        } else {
            selectionArgs = new String[]{MimeTypeMap.getSingleton().getMimeTypeFromExtension(this.officeExtensions[1])};
        }
        if (this.searchMode) {
            this.cursor = contentResolver.query(contentUri, projection, "mime_type=? AND _data like ?", selectionArgs, null);
        } else {
            this.cursor = contentResolver.query(contentUri, projection, plainSelection, selectionArgs, null);
        }

        Cursor cursor2 = this.cursor;
        if (cursor2 != null) {
            cursor2.getCount();
            while (this.cursor.moveToNext()) {
                this.officeFiles.add(createItem(11));

            }
            this.cursor.close();
        }
        String[] pptArgs;
        if (this.searchMode) {
            StringBuilder pattern3 = LogUtil.newBuilder("%");
            pattern3.append(this.query);
            pattern3.append("%");
            pptArgs = new String[]{MimeTypeMap.getSingleton().getMimeTypeFromExtension(this.officeExtensions[2]), pattern3.toString()};
        } else {
            pptArgs = new String[]{MimeTypeMap.getSingleton().getMimeTypeFromExtension(this.officeExtensions[2])};
        }
        if (this.searchMode) {
            this.cursor = contentResolver.query(contentUri, projection, "mime_type=? AND _data like ?", pptArgs, null);
        } else {
            this.cursor = contentResolver.query(contentUri, projection, plainSelection, pptArgs, null);
        }

        Cursor cursor3 = this.cursor;
        if (cursor3 != null) {
            cursor3.getCount();
            while (this.cursor.moveToNext()) {
                this.officeFiles.add(createItem(12));
            }
            this.cursor.close();
        }
        String[] pptxArgs;
        if (this.searchMode) {
            StringBuilder pattern4 = LogUtil.newBuilder("%");
            pattern4.append(this.query);
            pattern4.append("%");
            pptxArgs = new String[]{MimeTypeMap.getSingleton().getMimeTypeFromExtension(this.officeExtensions[3]), pattern4.toString()};
        } else {
            pptxArgs = new String[]{MimeTypeMap.getSingleton().getMimeTypeFromExtension(this.officeExtensions[3])};
        }
        if (this.searchMode) {
            this.cursor = contentResolver.query(contentUri, projection, "mime_type=? AND _data like ?", pptxArgs, null);
        } else {
            this.cursor = contentResolver.query(contentUri, projection, plainSelection, pptxArgs, null);
        }

        Cursor cursor4 = this.cursor;
        if (cursor4 != null) {
            cursor4.getCount();
            while (this.cursor.moveToNext()) {
                this.officeFiles.add(createItem(12));
            }
            this.cursor.close();
        }
        String[] xlsArgs;
        if (this.searchMode) {
            StringBuilder pattern5 = LogUtil.newBuilder("%");
            pattern5.append(this.query);
            pattern5.append("%");
            xlsArgs = new String[]{MimeTypeMap.getSingleton().getMimeTypeFromExtension(this.officeExtensions[4]), pattern5.toString()};
        } else {
            xlsArgs = new String[]{MimeTypeMap.getSingleton().getMimeTypeFromExtension(this.officeExtensions[4])};
        }
        if (this.searchMode) {
            this.cursor = contentResolver.query(contentUri, projection, "mime_type=? AND _data like ?", xlsArgs, null);
        } else {
            this.cursor = contentResolver.query(contentUri, projection, plainSelection, xlsArgs, null);
        }

        Cursor cursor5 = this.cursor;
        if (cursor5 != null) {
            cursor5.getCount();
            while (this.cursor.moveToNext()) {
                this.officeFiles.add(createItem(13));
            }
            this.cursor.close();
        }
        return 5;
    }

    /**
     * Search constructor. Every MediaStore loader adds a LIKE filter on the path built from query,
     * and loadSearchApks filters by name and adds matching selected items.
     */
    public FileFetchTask(Context context, ResultListener resultListener, String query, boolean searchMode) {
        this.officeExtensions = new String[]{"doc", "docx", "ppt", "pptx", "xls"};
        this.pageSize = 50;
        this.allDocuments = new ArrayList<FileItem>();
        this.pdfExtensions = new String[]{"pdf"};
        this.textExtensions = new String[]{"txt", "csv", "xml"};
        this.archiveExtensions = new String[]{"zip", "rar"};
        this.context = context;
        this.listener = resultListener;
        this.searchMode = searchMode;
        this.query = query;
        this.folderPath = null;
        this.category = -1;
    }

    /**
     * Folder constructor for code 1003. category picks how media types are set, folderPath selects
     * the folder, and search is off.
     */
    public FileFetchTask(Context context, ResultListener resultListener, int category, String folderPath) {
        this.officeExtensions = new String[]{"doc", "docx", "ppt", "pptx", "xls"};
        this.pageSize = 50;
        this.allDocuments = new ArrayList<FileItem>();
        this.pdfExtensions = new String[]{"pdf"};
        this.textExtensions = new String[]{"txt", "csv", "xml"};
        this.archiveExtensions = new String[]{"zip", "rar"};
        this.context = context;
        this.listener = resultListener;
        this.searchMode = false;
        this.query = null;
        this.folderPath = folderPath;
        this.category = category;
    }

    /**
     * Receives the per-code results on the UI thread. type is the published code, items is the
     * loaded list (null for info-only codes), info carries a count or storage string when one is
     * sent, and extraItems is an optional second list.
     */
    public interface ProgressListener {
        void onProgress(int type, List<FileItem> items, String info, List<FileItem> extraItems);
    }

    /**
     * Adds onResult for the grouped codes 1001 and 1003, where titles.get(i) is the heading of
     * groups.get(i).
     */
    public interface ResultListener extends ProgressListener {
        void onResult(int type, List<String> titles, List<List<FileItem>> groups);
    }
}
