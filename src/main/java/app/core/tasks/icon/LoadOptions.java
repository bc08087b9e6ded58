package app.core.tasks.icon;

import android.os.AsyncTask;

import java.util.concurrent.Executor;

/**
 * The executor that icon and thumbnail loads run on. The three names are the same pool; callers
 * use whichever name they were written with.
 */
public class LoadOptions {
    public static final Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;
    public static final Executor EXECUTOR = executor;
    public static final Executor DEFAULT = executor;
}
