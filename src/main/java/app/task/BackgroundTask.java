/*
 * Base for the app's AsyncTasks, exposing the shared thread pool and an execute overload that
 * takes an explicit executor.
 */
package app.task;

import android.os.AsyncTask;

import java.util.concurrent.Executor;

/**
 * The app's AsyncTask: work in doInBackground on a pool thread, results on the main thread.
 */
public abstract class BackgroundTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    /**
     * Both fields point to AsyncTask.THREAD_POOL_EXECUTOR, so tasks run in parallel rather than
     * one by one as with the serial default.
     */
    public static final Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;
    public static final Executor EXECUTOR = executor;

    @SafeVarargs
    public final AsyncTask<Params, Progress, Result> execute(Executor exec, Params... params) {
        return executeOnExecutor(exec, params);
    }
}
