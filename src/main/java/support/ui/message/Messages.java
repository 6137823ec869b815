/*
 * Shows toasts from any thread by running them on the main looper.
 */
package support.ui.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short messages for the user.
 */
public class Messages {

    public static class Toaster {

        /**
         * Shows the text as a short toast on the main thread, so callers on any thread (a wallpaper
         * engine, a callback) may use it.
         */
        public static void show(final Context context, final CharSequence text) {
            // Already on the main thread, the toast is shown at once with no posting delay.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
            } else {
                // From other threads, the toast is queued to the main looper; a toast must be
                // created on a thread with a looper.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }
}
