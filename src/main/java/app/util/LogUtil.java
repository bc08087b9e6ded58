package app.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.callback.FileActionListener;
import app.core.MediaScanTask;
import app.core.tasks.FileFetchTask;
import app.core.tasks.FileItem;
import app.format.ByteFormatter;

/**
 * Small helpers shared by the scan tasks, the adapters and the cleaner screens.
 */
public class LogUtil {

    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder logBuilder(String text) {
        return new StringBuilder(text);
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    /** Adds the file's length; the list is later summed as the size of a category. */
    public static void addFileSize(File file, ArrayList<Long> sizes) {
        sizes.add(file.length());
    }

    public static long sum(List<Long> values) {
        long total = 0;
        for (Long value : values) {
            total += value;
        }
        return total;
    }

    public static void reportCount(ArrayList<Long> sizes, FileActionListener listener, Integer code, int count) {
        listener.onItemsCounted(code, count, sum(sizes));
    }

    public static void reportFiles(ArrayList<Long> sizes, FileActionListener listener, ArrayList<File> files, int code) {
        listener.onFilesDeleted(files, code, ByteFormatter.formatBytes(sum(sizes)));
    }

    public static View inflate(ViewGroup parent, int layout, ViewGroup root, boolean attach) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attach);
    }

    public static void dispatchList(List<FileItem> all, FileFetchTask.ProgressListener listener, int code, List<FileItem> items, List<FileItem> extra) {
        listener.onProgress(code, items, "" + all.size(), extra);
    }

    /** Runs the given step on the task and hands back a fresh task for the next step. */
    public static MediaScanTask nextCountTask(int step, MediaScanTask task, FileActionListener listener) {
        task.runStep(step);
        return new MediaScanTask(listener);
    }

    public static MediaScanTask nextSizeTask(int step, MediaScanTask task, FileActionListener listener) {
        task.runStep(step);
        return new MediaScanTask(listener);
    }

    public static void applyBackground(Context context, int colorRes, View view) {
        view.setBackgroundColor(ContextCompat.getColor(context, colorRes));
    }
}
