/*
 * Shared Handler on the main looper; postDelayed queues the runnable to run on that thread after
 * delayMillis.
 */
package app.core.base.common;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts to the main thread.
 */
public class UiHandler {

    public static final Handler handler = new Handler(Looper.getMainLooper());

    public static void postDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }
}
