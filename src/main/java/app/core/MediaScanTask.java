/*
 * Scans fixed folders under external storage on a background thread and collects the matching
 * files, and their sizes, into public list fields. It then hands those lists to a
 * FileActionListener on the UI thread. A caller builds the task and calls runStep once with a step
 * code. doInBackground runs one scan for that code, or eleven in a row for any code outside 1 to
 * 15, and calls publishProgress with each scan's code. onProgressUpdate uses that code to choose
 * which lists go to LogUtil or the listener, and onPostExecute finally passes the step code to the
 * listener.
 */
package app.core;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Environment;

import app.callback.FileActionListener;
import app.gallery.util.FileUtils;
import app.util.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Uses the raw AsyncTask type, so params, progress values and the result all travel as Object and
 * are cast to Integer[] or Integer inside the methods. Every value passed to runStep or
 * publishProgress must therefore be an Integer, or those casts throw ClassCastException.
 */
@SuppressLint("NewApi")
public class MediaScanTask extends AsyncTask
{
    /**
     * Each Files list is paired with the Sizes list of the same prefix and filled by one scan.
     * Both are null until that scan runs, and each run replaces them with new lists instead of
     * clearing them.
     */
    public ArrayList<File> audioFiles;
    /**
     * Filled only by step 13, from the same audio extensions as audioFiles except .aac.
     */
    public ArrayList<File> audioFilesNoAac;
    public ArrayList<File> backupFiles;
    public ArrayList<File> bulkFiles;
    public ArrayList<File> clipFiles;
    public ArrayList<File> documentFiles;
    /**
     * When true, onProgressUpdate skips the count report for each code but still delivers the file
     * lists. It is read on the UI thread as each progress value arrives, so it should be set
     * before runStep is called.
     */
    public boolean suppressProgress = false;
    /**
     * Filled only by step 14. documentFiles is filled by scanDocuments, with the same extension
     * filter applied to a different folder.
     */
    public ArrayList<File> docFiles;
    /**
     * Filled only by step 12. photoFiles is filled by scanPhotos, with the same jpg filter applied
     * to a different folder.
     */
    public ArrayList<File> jpegFiles;
    public ArrayList<File> mediaFiles;
    public ArrayList<File> movieFiles;
    public ArrayList<File> mp4Files;
    /**
     * Filled by scanAllFilesInFolders with no name filter, so it can hold subfolders as well as
     * files.
     */
    public ArrayList<File> otherFiles;
    public ArrayList<File> photoFiles;
    public ArrayList<File> unfilteredFiles;
    /**
     * Filled only by step 11. mp4Files is filled by scanMp4Files from a different folder.
     */
    public ArrayList<File> videoFiles;
    /**
     * Receives every callback from onProgressUpdate and onPostExecute, either through LogUtil or
     * directly, and those calls dereference it without a null check.
     */
    public FileActionListener listener;
    public ArrayList<Long> audioSizes;
    public ArrayList<Long> audioSizesNoAac;
    public ArrayList<Long> backupSizes;
    public ArrayList<Long> bulkSizes;
    public ArrayList<Long> clipSizes;
    public ArrayList<Long> documentSizes;
    public ArrayList<Long> docSizes;
    public ArrayList<Long> jpegSizes;
    public ArrayList<Long> mediaSizes;
    public ArrayList<Long> movieSizes;
    public ArrayList<Long> mp4Sizes;
    public ArrayList<Long> otherSizes;
    public ArrayList<Long> photoSizes;
    public ArrayList<Long> unfilteredSizes;
    public ArrayList<Long> videoSizes;

    public MediaScanTask(FileActionListener listener, boolean expand)
    {
        // Nothing else is set up here. Every list field stays null until the scan that assigns it
        // runs inside doInBackground.
        this.listener = listener;
    }

    public MediaScanTask(FileActionListener listener)
    {
        this.listener = listener;
    }

    // Sorts newest first.
    public class ModifiedTimeComparator implements Comparator
    {
        @Override
        public int compare(Object obj1, Object o2)
        {
            // The casts assume the sorted list holds only File objects. Each list sorted in this
            // class is built from listFiles results, so that holds here.
            File file1 = (File) obj1;
            File file2 = (File) o2;
            Long lastMod1 = Long.valueOf(file1.lastModified());
            Long lastMod2=Long.valueOf(file2.lastModified());
            // Comparing the second time against the first reverses the natural order. For files
            // modified at 100 and 200, compare(file100, file200) returns a positive value, so
            // file200 sorts first. File.lastModified returns 0 for a path that no longer exists,
            // which pushes such entries to the end.
            return lastMod2.compareTo(lastMod1);
        }
    }


    @SuppressLint({"NewApi"})
    public void runStep(Integer step){
        // An AsyncTask instance can run only once, so a second runStep call on the same object
        // throws IllegalStateException and every new scan needs a new MediaScanTask.
        // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of waiting
        // behind them on the default serial executor. Wrapping the step in an Integer[] matches
        // the cast at the top of doInBackground.
        executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[]{step});
    }


    @Override
    @SuppressLint({"NewApi"})
    public Object doInBackground(Object[] params)
    {
        // params is the array built by runStep, and only its first element is read. A code of 1 to
        // 15 selects one scan; any other value falls through to the default full run.
        switch (((Integer[])params)[0])
        {
            case 1:
                // publishProgress is called only after the scan has assigned and sorted its lists,
                // so the matching case in onProgressUpdate never reads a list that is still null.
                publishProgress(new Integer[]{scanPhotos()});
                break;
            case 2:
                publishProgress(new Integer[]{scanMp4Files()});
                break;
            case 3:
                publishProgress(new Integer[]{scanAudioFiles()});
                break;
            case 4:
                publishProgress(new Integer[]{scanUnfilteredFiles()});
                break;
            case 5:
                publishProgress(new Integer[]{scanDocuments()});
                break;
            case 6:
                int result = scanAllFilesInFolders();
                publishProgress(new Integer[]{result});
                break;
            case 7:
                publishProgress(new Integer[]{scanMp4Folder()});
                break;
            case 8:
                publishProgress(new Integer[]{scanBackupFiles()});
                break;
            case 9:
                publishProgress(new Integer[]{scanBulkFiles()});
                break;
            case 10:
                publishProgress(new Integer[]{scanMp4FolderAlt()});
                break;
            case 11:
                // Cases 11 to 14 scan inline instead of through a method. Each publishes its own
                // case number, so onProgressUpdate reads the lists assigned here. None of these
                // four is part of the default run.
                videoFiles = new ArrayList();
                videoSizes = new ArrayList();
                File dir = new File(Environment.getExternalStorageDirectory(), FileUtils.WhatsAppVideoSentDir);
                // The alternative folder is read only when this folder does not exist. If the
                // first folder exists but is empty, the result is an empty list, and the
                // alternative is not consulted.
                if (dir.exists())
                {
                    File[] flist = dir.listFiles();
                    // listFiles returns null when the path is not a directory or cannot be read.
                    // The loop is skipped in that case, and the list stays empty.
                    if (flist != null) {
                        for (File f : flist)
                        {
                            String name = f.getName();
                            // contains compares File objects by path, so an entry whose path is
                            // already in the list is not added again. This check costs a linear
                            // search per entry.
                            if (name.endsWith(".mp4") && !videoFiles.contains(f))
                            {
                                LogUtil.addFileSize(f, videoSizes);
                                videoFiles.add(f);
                            }
                        }
                    }
                }
                else
                {
                    // listFiles on a missing folder returns null, so calling it before the exists
                    // test cannot throw here. A missing alternative folder simply leaves the list
                    // empty.
                    File altDir = new File(Environment.getExternalStorageDirectory(), FileUtils.WhatsAppBusinessVideoSentDir);
                    File[] altFileList = altDir.listFiles();
                    if ((altDir.exists()) && (altFileList != null)) {
                        for (File f : altFileList)
                        {
                            String altName = f.getName();
                            if (altName.endsWith(".mp4")
                                    && !videoFiles.contains(f)) {
                                LogUtil.addFileSize(f, videoSizes);
                                videoFiles.add(f);
                            }
                        }
                    }
                }
                // Sorts newest first. Each scan sorts only its Files list, and its Sizes list
                // keeps the order in which entries were appended.
                Collections.sort(videoFiles, new ModifiedTimeComparator());
                publishProgress(new Integer[]{Integer.valueOf(11)});
                break;
            case 12:
                jpegFiles = new ArrayList();
                jpegSizes = new ArrayList();
                File dir2 = new File(Environment.getExternalStorageDirectory(), FileUtils.WhatsAppImagesSentDir);
                if (dir2.exists())
                {
                    File[] flist = dir2.listFiles();
                    if (flist != null) {
                        for (File f : flist)
                        {
                            String name = f.getName();
                            // Extension tests are case-sensitive. For example, a.jpg, a.JPG and
                            // a.jpeg are accepted, but a.JPEG and a.Jpg are not.
                            if (((name.endsWith(".jpg")) || (name.endsWith(".JPG")) || (name.endsWith(".jpeg")))
                                    && (!jpegFiles.contains(f)))
                            {
                                LogUtil.addFileSize(f, jpegSizes);
                                jpegFiles.add(f);
                            }
                        }
                    }
                }
                else
                {
                    File altDir = new File(Environment.getExternalStorageDirectory(), FileUtils.WhatsAppBusinessImagesSentDir);
                    File[] altFileList = altDir.listFiles();
                    if ((altDir.exists()) && (altFileList != null)) {
                        for (File f : altFileList)
                        {
                            String altName = f.getName();
                            if (((altName.endsWith(".jpg")) || (altName.endsWith(".JPG")) || (altName.endsWith(".jpeg")))
                                    && (!jpegFiles.contains(f)))
                            {
                                LogUtil.addFileSize(f, jpegSizes);
                                jpegFiles.add(f);
                            }
                        }
                    }
                }
                Collections.sort(jpegFiles, new ModifiedTimeComparator());
                publishProgress(new Integer[]{Integer.valueOf(12)});
                break;
            case 13:
                audioFilesNoAac = new ArrayList();
                audioSizesNoAac = new ArrayList();
                File dir3 = new File(Environment.getExternalStorageDirectory(), FileUtils.WhatsAppAudioSentDir);
                if (dir3.exists())
                {
                    File[] flist = dir3.listFiles();
                    if (flist != null) {
                        for (File f : flist)
                        {
                            String name = f.getName();
                            // Accepts mp3, m4a, opus and amr but not aac. A .aac file in the audio
                            // folder therefore reaches audioFiles through scanAudioFiles but never
                            // reaches audioFilesNoAac.
                            if (((name.endsWith(".mp3")) || (name.endsWith(".m4a")) || (name.endsWith(".opus"))
                                    || (name.endsWith(".amr")))
                                    && (!audioFilesNoAac.contains(f)))
                            {
                                LogUtil.addFileSize(f, audioSizesNoAac);
                                audioFilesNoAac.add(f);
                            }
                        }
                    }
                }
                else
                {
                    File altDir = new File(Environment.getExternalStorageDirectory(), FileUtils.WhatsAppBusinessAudioSentDir);
                    File[] altFileList = altDir.listFiles();
                    if ((altDir.exists()) && (altFileList != null)){
                        for (File f : altFileList) {
                            String altName = f.getName();
                            if (((altName.endsWith(".mp3")) || (altName.endsWith(".m4a"))
                                    || (altName.endsWith(".opus")) || (altName.endsWith(".amr")))
                                    && (!audioFilesNoAac.contains(f)))
                            {
                                LogUtil.addFileSize(f, audioSizesNoAac);
                                audioFilesNoAac.add(f);
                            }
                        }
                    }
                }
                Collections.sort(audioFilesNoAac, new ModifiedTimeComparator());
                publishProgress(new Integer[]{Integer.valueOf(13)});
                break;
            case 14:
                docFiles = new ArrayList();
                docSizes = new ArrayList();
                File dir4 = new File(Environment.getExternalStorageDirectory(), FileUtils.WhatsAppDocumentsSentDir);
                if (dir4.exists())
                {
                    File[] flist = dir4.listFiles();
                    if (flist != null) {
                        for (File f : flist)
                        {
                            String name = f.getName();
                            // Only pdf, xml, apk and docx names are kept, with case-sensitive
                            // matching. A file named report.PDF is skipped.
                            if (((name.endsWith(".pdf")) || (name.endsWith(".xml")) || (name.endsWith(".apk"))
                                    || (name.endsWith(".docx")))
                                    && (!docFiles.contains(f)))
                            {
                                LogUtil.addFileSize(f, docSizes);
                                docFiles.add(f);
                            }
                        }
                    }
                }
                else
                {
                    File altDir = new File(Environment.getExternalStorageDirectory(), FileUtils.WhatsAppBusinessDocumentsSentDir);
                    File[] altFileList = altDir.listFiles();
                    if ((altDir.exists()) && (altFileList != null)){
                        for (File f : altFileList)
                        {
                            String altName = f.getName();
                            if (((altName.endsWith(".pdf")) || (altName.endsWith(".xml")) || (altName.endsWith(".apk"))
                                    || (altName.endsWith(".docx")))
                                    && (!docFiles.contains(f)))
                            {
                                LogUtil.addFileSize(f, docSizes);
                                docFiles.add(f);
                            }
                        }
                    }
                }
                Collections.sort(docFiles, new ModifiedTimeComparator());
                publishProgress(new Integer[]{Integer.valueOf(14)});
                break;
            case 15:
                // scanMediaFolder returns 15, and case 15 of onProgressUpdate reports mediaFiles
                // by calling the listener directly rather than through LogUtil.
                publishProgress(new Integer[]{scanMediaFolder()});

                break;
            default:
                // Any code outside 1 to 15, such as 0, runs eleven scans in this fixed order, and
                // each publishes its code as soon as it finishes. The listener can therefore start
                // receiving results before the later scans are done. If any scan throws, the catch
                // below ends the sequence: codes already published are still delivered, and the
                // remaining scans do not run.
                try
                {
                    publishProgress(new Integer[]{scanMediaFolder()});
                    publishProgress(new Integer[]{scanBackupFiles()});
                    publishProgress(new Integer[]{scanBulkFiles()});
                    publishProgress(new Integer[]{scanPhotos()});
                    publishProgress(new Integer[]{scanMp4Files()});
                    publishProgress(new Integer[]{scanAudioFiles()});
                    publishProgress(new Integer[]{scanUnfilteredFiles()});
                    int result2 = scanAllFilesInFolders();
                    publishProgress(new Integer[]{result2});
                    publishProgress(new Integer[]{scanDocuments()});
                    publishProgress(new Integer[]{scanMp4Folder()});
                    publishProgress(new Integer[]{scanMp4FolderAlt()});

                }
                catch (Exception e)
                {
                }
        }
        // The task result is the requested step code, not the code of the last scan. onPostExecute
        // forwards it unchanged, so a full run started with 0 finishes with 0.
        return ((Integer[])params)[0];
    }

    /**
     * Each scan method returns the progress code whose case in onProgressUpdate reads the lists it
     * filled; here 3 selects audioFiles and audioSizes. A return value must change together with
     * that case, or the wrong lists are reported, or none.
     */
    public final int scanAudioFiles()
    {
        audioFiles = new ArrayList();
        audioSizes = new ArrayList();
        // The folder is resolved against the external storage root on every call, so a storage
        // change between runs is picked up by the next scan.
        File dir = new File(Environment.getExternalStorageDirectory(), FileUtils.WhatsAppAudioDir);
        if (dir.exists())
        {
            File[] flist = dir.listFiles();
            if (flist != null) {
                for (File f : flist)
                {
                    String name = f.getName();
                    // Five audio extensions are accepted here, including .aac, with case-sensitive
                    // matching. A file named voice.MP3 is skipped.
                    if (((name.endsWith(".mp3")) || (name.endsWith(".m4a")) || (name.endsWith(".opus"))
                            || (name.endsWith(".amr")) || (name.endsWith(".aac")))
                            && (!audioFiles.contains(f)))
                    {
                        LogUtil.addFileSize(f, audioSizes);
                        audioFiles.add(f);
                    }
                }
            }
        }
        else
        {
            File altDir = new File(Environment.getExternalStorageDirectory(), FileUtils.WhatsAppBusinessAudioDir);
            File[] altFileList = altDir.listFiles();
            if ((altDir.exists()) && (altFileList != null)){
                for (File f : altFileList)
                {
                    String altName = f.getName();
                    if (((altName.endsWith(".mp3")) || (altName.endsWith(".m4a")) || (altName.endsWith(".opus"))
                            || (altName.endsWith(".amr")) || (altName.endsWith(".aac")))
                            && (!audioFiles.contains(f)))
                    {
                        LogUtil.addFileSize(f, audioSizes);
                        audioFiles.add(f);
                    }
                }
            }
        }
        // Prints the count to standard output before sorting. Sorting does not change the count.
        System.out.println(LogUtil.logBuilder("FetchDataTask.searchAudio ").append(audioFiles.size()).toString());
        Collections.sort(audioFiles, new ModifiedTimeComparator());
        // Case 3 of onProgressUpdate reads audioFiles and audioSizes.
        return Integer.valueOf(3);
    }

    /**
     * Collects every entry in its folder with no name filter, then sorts the list newest first. It
     * returns 6, the onProgressUpdate case that reads otherFiles and otherSizes and also prints
     * the count.
     */
    public final int scanAllFilesInFolders()
    {
        otherFiles = new ArrayList();
        otherSizes = new ArrayList();
        File dir = new File(Environment.getExternalStorageDirectory(), FileUtils.WhatsAppDatabasesDir);
        if (dir.exists())
        {
            File[] flist = dir.listFiles();
            if (flist != null){
                for (File f : flist)
                {
                    // No name test is applied here, so directories inside the folder are listed
                    // along with files. The contains check only skips a path that is already
                    // present.
                    if (!otherFiles.contains(f))
                    {
                        otherFiles.add(f);
                        LogUtil.addFileSize(f, otherSizes);
                    }
                }
            }
        }
        else
        {
            File altDir = new File(Environment.getExternalStorageDirectory(), FileUtils.WhatsAppBusinessDatabasesDir);
            File[] altFileList = altDir.listFiles();
            if ((altDir.exists()) && (altFileList != null)){
                for (File f : altFileList) {
                    if (!otherFiles.contains(f)) {
                        otherFiles.add(f);
                        LogUtil.addFileSize(f, otherSizes);
                    }
                }
            }
        }
        Collections.sort(otherFiles, new ModifiedTimeComparator());
        return Integer.valueOf(6);
    }

    /**
     * Keeps pdf, xml, apk and docx entries from its folder, or from the alternative folder when
     * the first is absent. It returns 5, the onProgressUpdate case that reads documentFiles and
     * documentSizes.
     */
    public final int scanDocuments()
    {
        documentFiles = new ArrayList();
        documentSizes = new ArrayList();
        File dir = new File(Environment.getExternalStorageDirectory(), FileUtils.WhatsAppDocumentsDir);
        if (dir.exists())
        {
            File[] flist = dir.listFiles();
            if (flist != null) {
                for (File f : flist)
                {
                    String name = f.getName();
                    if (((name.endsWith(".pdf")) || (name.endsWith(".xml")) || (name.endsWith(".apk")) || (name.endsWith(".docx")))
                            && (!documentFiles.contains(f)))
                    {
                        LogUtil.addFileSize(f, documentSizes);
                        documentFiles.add(f);
                    }
                }
            }
        }
        else
        {
            File altDir = new File(Environment.getExternalStorageDirectory(), FileUtils.WhatsAppBusinessDocumentsDir);
            File[] altFileList = altDir.listFiles();
            if ((altDir.exists()) && (altFileList != null)){
                for (File f : altFileList)
                {
                    String altName = f.getName();
                    if (((altName.endsWith(".pdf")) || (altName.endsWith(".xml")) || (altName.endsWith(".apk"))
                            || (altName.endsWith(".docx")))
                            && (!documentFiles.contains(f)))
                    {
                        LogUtil.addFileSize(f, documentSizes);
                        documentFiles.add(f);
                    }
                }
            }
        }
        Collections.sort(documentFiles, new ModifiedTimeComparator());
        return Integer.valueOf(5);
    }

    /**
     * Keeps only .mp4 names, with case-sensitive matching, and returns 7 for clipFiles and
     * clipSizes. Unlike some other scans, this one appends the file before recording its size.
     */
    public final int scanMp4Folder()
    {
        clipFiles = new ArrayList();
        clipSizes = new ArrayList();
        File dir = new File(Environment.getExternalStorageDirectory(), FileUtils.WhatsAppAnimatedGifsDir);
        if (dir.exists())
        {
            File[] flist =dir.listFiles();
            if (flist != null) {
                for (File f : flist)
                {
                    String name = f.getName();
                    // A name such as clip.MP4 fails this test and is left out.
                    if ((name.endsWith(".mp4")) && (!clipFiles.contains(f)))
                    {
                        clipFiles.add(f);
                        LogUtil.addFileSize(f, clipSizes);
                    }
                }
            }
        }
        else
        {
            File altDir = new File(Environment.getExternalStorageDirectory(), FileUtils.WhatsAppBusinessAnimatedGifsDir);
            File[] altFileList = altDir.listFiles();
            if ((altDir.exists()) && (altFileList != null)){
                for (File f : altFileList)
                {
                    String altName = f.getName();
                    if ((altName.endsWith(".mp4")) && (!clipFiles.contains(f)))
                    {
                        clipFiles.add(f);
                        LogUtil.addFileSize(f, clipSizes);
                    }
                }
            }
        }
        Collections.sort(clipFiles, new ModifiedTimeComparator());
        return Integer.valueOf(7);
    }
    /**
     * Has the same mp4-only filter as scanMp4Folder but reads a different folder pair. It fills
     * movieFiles and movieSizes and returns 10, the code that onProgressUpdate maps to those
     * lists.
     */
    public final int scanMp4FolderAlt()
    {
        movieFiles = new ArrayList();
        movieSizes = new ArrayList();
        File dir = new File(Environment.getExternalStorageDirectory(), FileUtils.WhatsAppAnimatedGifsSentDir);
        if (dir.exists())
        {
            File[] flist = dir.listFiles();
            if (flist != null) {
                for (File f : flist)
                {
                    String name = f.getName();
                    if ((name.endsWith(".mp4")) && (!movieFiles.contains(f)))
                    {
                        movieFiles.add(f);
                        LogUtil.addFileSize(f, movieSizes);
                    }
                }
            }
        }
        else
        {
            File altDir = new File(Environment.getExternalStorageDirectory(), FileUtils.WhatsAppBusinessAnimatedGifsSentDir);
            File[] altFileList = altDir.listFiles();
            if ((altDir.exists()) && (altFileList != null)){
                for (File f : altFileList)
                {
                    String altName = f.getName();
                    if ((altName.endsWith(".mp4")) && (!movieFiles.contains(f)))
                    {
                        movieFiles.add(f);
                        LogUtil.addFileSize(f, movieSizes);
                    }
                }
            }
        }
        Collections.sort(movieFiles, new ModifiedTimeComparator());
        return Integer.valueOf(10);
    }

    /**
     * Keeps jpg, JPG and jpeg names, reading the alternative folder only when the first is absent.
     * It returns 1, the onProgressUpdate case that reads photoFiles and photoSizes.
     */
    public final int scanPhotos()
    {
        photoFiles = new ArrayList();
        photoSizes = new ArrayList();
        File dir = new File(Environment.getExternalStorageDirectory(), FileUtils.WhatsAppImagesDir);
        if (dir.exists())
        {
            File[] flist = dir.listFiles();
            if (flist != null) {
                for (File f : flist)
                {
                    String name = f.getName();
                    if (((name.endsWith(".jpg")) || (name.endsWith(".JPG")) || (name.endsWith(".jpeg")))
                            && (!photoFiles.contains(f)))
                    {
                        LogUtil.addFileSize(f, photoSizes);
                        photoFiles.add(f);
                    }
                }
            }
        }
        else
        {
            File altDir = new File(Environment.getExternalStorageDirectory(), FileUtils.WhatsAppBusinessImagesDir);
            File[] altFileList = altDir.listFiles();
            if ((altDir.exists()) && (altFileList != null)){
                for (File f : altFileList)
                {
                    String altName = f.getName();
                    if (((altName.endsWith(".jpg")) || (altName.endsWith(".JPG")) || (altName.endsWith(".jpeg")))
                            && (!photoFiles.contains(f)))
                    {
                        LogUtil.addFileSize(f, photoSizes);
                        photoFiles.add(f);
                    }
                }
            }
        }
        Collections.sort(photoFiles, new ModifiedTimeComparator());
        return Integer.valueOf(1);
    }

    /**
     * Takes every folder entry with no name filter, so subfolders are included. It returns 8 for
     * backupFiles and backupSizes.
     */
    public final int scanBackupFiles()
    {
        backupFiles = new ArrayList();
        backupSizes = new ArrayList();
        File dir = new File(Environment.getExternalStorageDirectory(), FileUtils.WhatsAppProfilePhotosDir);
        if (dir.exists())
        {
            File[] flist = dir.listFiles();
            if (flist != null) {
                for (File f : flist)
                {
                    if (!backupFiles.contains(f))
                    {
                        backupFiles.add(f);
                        LogUtil.addFileSize(f, backupSizes);
                    }
                }
            }
        }
        else
        {
            File altDir = new File(Environment.getExternalStorageDirectory(), FileUtils.WhatsAppBusinessProfilePhotosDir);
            File[] altFileList = altDir.listFiles();
            if ((altDir.exists()) && (altFileList != null)){
                for (File f : altFileList)
                {
                    if (!backupFiles.contains(f))
                    {
                        backupFiles.add(f);
                        LogUtil.addFileSize(f, backupSizes);
                    }
                }
            }
        }
        Collections.sort(backupFiles, new ModifiedTimeComparator());
        return Integer.valueOf(8);
    }

    /**
     * Mixes images and videos: it accepts jpg, JPG, jpeg and mp4 names. It returns 15, whose
     * onProgressUpdate case calls the listener directly with a count, a byte total and a formatted
     * size instead of going through LogUtil.
     */
    public final int scanMediaFolder()
    {
        mediaFiles = new ArrayList();
        mediaSizes = new ArrayList();
        File dir = new File(Environment.getExternalStorageDirectory(), FileUtils.WhatsAppStatusesDir);
        if (dir.exists())
        {
            File[] flist = dir.listFiles();
            if (flist != null) {
                for (File f : flist)
                {
                    String name = f.getName();
                    // .mp4 is the only video extension accepted, so a name ending in .MP4 or .gif
                    // is skipped.
                    if (((name.endsWith(".jpg")) || (name.endsWith(".JPG")) || (name.endsWith(".jpeg"))
                            || (name.endsWith(".mp4")))
                            && (!mediaFiles.contains(f)))
                    {
                        LogUtil.addFileSize(f, mediaSizes);
                        mediaFiles.add(f);
                    }
                }
            }
        }
        else
        {
            File altDir = new File(Environment.getExternalStorageDirectory(), FileUtils.WhatsAppBusinessStatusesDir);
            File[] altFileList = altDir.listFiles();
            if ((altDir.exists()) && (altFileList != null)){
                for (File f : altFileList)
                {
                    String altName = f.getName();
                    if (((altName.endsWith(".jpg")) || (altName.endsWith(".JPG"))
                            || (altName.endsWith(".jpeg")) || (altName.endsWith(".mp4")))
                            && (!mediaFiles.contains(f)))
                    {
                        LogUtil.addFileSize(f, mediaSizes);
                        mediaFiles.add(f);
                    }
                }
            }
        }
        Collections.sort(mediaFiles, new ModifiedTimeComparator());
        int size1 = mediaFiles.size();
        return Integer.valueOf(15);
    }

    /**
     * Keeps only .mp4 names and returns 2, the onProgressUpdate case for mp4Files and mp4Sizes.
     * The separate step 11 reads a different folder pair into videoFiles.
     */
    public final int scanMp4Files()
    {
        mp4Files = new ArrayList();
        mp4Sizes = new ArrayList();
        File dir = new File(Environment.getExternalStorageDirectory(), FileUtils.WhatsAppVideoDir);
        if (dir.exists())
        {
            File[] flist = dir.listFiles();
            if (flist != null) {
                for (File f : flist)
                {
                    String name = f.getName();
                    if ((name.endsWith(".mp4")) && (!mp4Files.contains(f)))
                    {
                        LogUtil.addFileSize(f, mp4Sizes);
                        mp4Files.add(f);
                    }
                }
            }
        }
        else
        {
            File altDir = new File(Environment.getExternalStorageDirectory(), FileUtils.WhatsAppBusinessVideoDir);
            File[] altFileList = altDir.listFiles();
            if ((altDir.exists()) && (altFileList != null)){
                for (File f : altFileList)
                {
                    String altName = f.getName();
                    if ((altName.endsWith(".mp4")) && (!mp4Files.contains(f)))
                    {
                        LogUtil.addFileSize(f, mp4Sizes);
                        mp4Files.add(f);
                    }
                }
            }
        }
        Collections.sort(mp4Files, new ModifiedTimeComparator());
        return Integer.valueOf(2);
    }

    /**
     * Takes every entry of its folder, with no name filter, so subfolders are included. It returns
     * 4 for unfilteredFiles and unfilteredSizes.
     */
    public final int scanUnfilteredFiles()
    {
        unfilteredFiles = new ArrayList();
        unfilteredSizes = new ArrayList();
        File dir = new File(Environment.getExternalStorageDirectory(), FileUtils.WhatsAppVoiceNotesDir);
        if (dir.exists())
        {
            File[] flist = dir.listFiles();
            if (flist != null) {
                for (File f : flist)
                {
                    if (!unfilteredFiles.contains(f))
                    {
                        LogUtil.addFileSize(f, unfilteredSizes);
                        unfilteredFiles.add(f);
                    }
                }
            }
        }
        else
        {
            File altDir = new File(Environment.getExternalStorageDirectory(), FileUtils.WhatsAppBusinessVoiceNotesDir);
            File[] altFileList = altDir.listFiles();
            if ((altDir.exists()) && (altFileList != null)){
                for (File f : altFileList)
                {
                    if (!unfilteredFiles.contains(f))
                    {
                        LogUtil.addFileSize(f, unfilteredSizes);
                        unfilteredFiles.add(f);
                    }
                }
            }
        }
        Collections.sort(unfilteredFiles, new ModifiedTimeComparator());
        return Integer.valueOf(4);
    }

    /**
     * Has no name filter, so every folder entry is kept, subfolders included. It returns 9 for
     * bulkFiles and bulkSizes.
     */
    public final int scanBulkFiles()
    {
        bulkFiles = new ArrayList();
        bulkSizes = new ArrayList();
        File dir = new File(Environment.getExternalStorageDirectory(), FileUtils.WhatsAppWallpaperDir);
        if (dir.exists())
        {
            File[] flist = dir.listFiles();
            if (flist != null) {
                for (File f : flist)
                {
                    if (!bulkFiles.contains(f))
                    {
                        bulkFiles.add(f);
                        LogUtil.addFileSize(f, bulkSizes);
                    }
                }
            }
        }
        else
        {
            File altDir = new File(Environment.getExternalStorageDirectory(), FileUtils.WhatsAppBusinessWallpaperDir);
            File[] altFileList = altDir.listFiles();
            if ((altDir.exists()) && (altFileList != null)){
                for (File f : altFileList)
                {
                    if (!bulkFiles.contains(f))
                    {
                        bulkFiles.add(f);
                        LogUtil.addFileSize(f, bulkSizes);
                    }
                }
            }
        }
        Collections.sort(bulkFiles, new ModifiedTimeComparator());
        return Integer.valueOf(9);
    }
    /**
     * Runs on the UI thread after doInBackground returns. param is the original step code, for
     * example 0 for a full run, and it is passed unchanged to onSelectionChanged, so the listener
     * learns which request finished.
     */
    @Override
    @SuppressLint({"NewApi"})
    public void onPostExecute(Object param)
    {
        Integer integer=(Integer)param;
        super.onPostExecute(integer);
        listener.onSelectionChanged(integer);
    }

    // Run on UiThread.
    @Override
    @SuppressLint({"NewApi"})
    public void onProgressUpdate(Object[] values)
    {
        // values holds the single code passed to one publishProgress call.
        Integer[] param= (Integer[])values;
        super.onProgressUpdate(param);
        LogUtil.logBuilder("Test onProgressUpdate...").append(suppressProgress).append("  ").append(param[0]).append("  ").append(listener).toString();
        // Each case reads only the lists that the scan returning that code assigned, so a code
        // reaches here only after those lists exist. A code with no case here, including any code
        // published by the full run, is never outside 1 to 15, so no value falls through
        // unhandled.
        switch (param[0].intValue())
        {
            case 1:
                if (!suppressProgress)
                {
                    // reportCount receives the Sizes list, the listener, the code and the number
                    // of files.
                    LogUtil.reportCount(photoSizes, listener, param[0], photoFiles.size());
                }
                // reportFiles runs whether or not suppressProgress is set. When the flag is true,
                // only the count report above is skipped, and the list still reaches the listener
                // with the same code.
                LogUtil.reportFiles(photoSizes, listener, photoFiles, 1);
                break;
            case 2:
                if (!suppressProgress)
                {
                    LogUtil.reportCount(mp4Sizes, listener, param[0], mp4Files.size());
                }
                LogUtil.reportFiles(mp4Sizes, listener, mp4Files, 2);
                break;
            case 3:
                if (!suppressProgress)
                {
                    LogUtil.reportCount(audioSizes, listener, param[0], audioFiles.size());
                }
                LogUtil.reportFiles(audioSizes, listener, audioFiles, 3);
                break;
            case 4:

                int count= unfilteredFiles.size();
                if (!suppressProgress)
                {
                    LogUtil.reportCount(unfilteredSizes, listener, param[0], unfilteredFiles.size());
                }
                LogUtil.reportFiles(unfilteredSizes, listener, unfilteredFiles, 4);
                break;
            case 5:
                if (!suppressProgress)
                {
                    LogUtil.reportCount(documentSizes, listener, param[0], documentFiles.size());
                }
                LogUtil.reportFiles(documentSizes, listener, documentFiles, 5);
                break;
            case 6:
                // This case alone also writes the entry count to standard output before reporting.
                System.out.println(LogUtil.logBuilder("FetchDataTask.onProgressUpdate database >> ").append(otherFiles.size()).append(" ").toString());

                if (!suppressProgress)
                {
                    LogUtil.reportCount(otherSizes, listener, param[0], otherFiles.size());
                }
                LogUtil.reportFiles(otherSizes, listener, otherFiles, 6);
                break;
            case 7:

                if (!suppressProgress)
                {
                    LogUtil.reportCount(clipSizes, listener, param[0], clipFiles.size());
                }
                LogUtil.reportFiles(clipSizes, listener, clipFiles, 7);
                break;
            case 8:
                if (!suppressProgress)
                {
                    LogUtil.reportCount(backupSizes, listener, param[0], backupFiles.size());
                }
                LogUtil.reportFiles(backupSizes, listener, backupFiles, 8);
                break;
            case 9:
                if (!suppressProgress)
                {
                    LogUtil.reportCount(bulkSizes, listener, param[0], bulkFiles.size());
                }
                LogUtil.reportFiles(bulkSizes, listener, bulkFiles, 9);
                break;
            case 10:

                if (!suppressProgress)
                {
                    LogUtil.reportCount(movieSizes, listener, param[0], movieFiles.size());
                }
                LogUtil.reportFiles(movieSizes, listener, movieFiles, 10);
                break;
            case 11:
                if (!suppressProgress)
                {
                    LogUtil.reportCount(videoSizes, listener, param[0], videoFiles.size());
                }
                LogUtil.reportFiles(videoSizes, listener, videoFiles, 11);
                break;
            case 12:
                if (!suppressProgress)
                {
                    LogUtil.reportCount(jpegSizes, listener, param[0], jpegFiles.size());
                }
                LogUtil.reportFiles(jpegSizes, listener, jpegFiles, 12);
                break;
            case 13:
                if (!suppressProgress)
                {
                    // Uses the aac-free audio lists filled by step 13, not the ones filled by
                    // scanAudioFiles.
                    LogUtil.reportCount(audioSizesNoAac, listener, param[0], audioFilesNoAac.size());
                }
                LogUtil.reportFiles(audioSizesNoAac, listener, audioFilesNoAac, 13);
                break;
            case 14:
                if (!suppressProgress)
                {
                    LogUtil.reportCount(docSizes, listener, param[0], docFiles.size());
                }
                LogUtil.reportFiles(docSizes, listener, docFiles, 14);
                break;
            case 15:
                try
                {
                    if (!suppressProgress)
                    {
                        // The count is taken from mediaFiles, and the total is computed by
                        // FileUtils.sumSizes over mediaSizes.
                        listener.onItemsCounted(param[0], mediaFiles.size(), FileUtils.sumSizes(mediaSizes));
                    }
                    // onFilesDeleted is called whether or not suppressProgress is set. It receives
                    // mediaFiles, the code 15 and the byte total turned into text by
                    // FileUtils.formatSize. Any exception from either listener call or the size
                    // helpers is caught and dropped, so the UI thread continues without a report
                    // for this code.
                    listener.onFilesDeleted(mediaFiles, 15, FileUtils.formatSize(FileUtils.sumSizes(mediaSizes)));
                }
                catch (Exception localException2) {}
        }
    }
}
