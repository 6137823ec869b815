/*
 * Runnable that, when run, asks PrefsProvider for the stored channel and passes the result to the
 * given ResultCallback.
 */
package app.attribution.task;

import android.content.Context;

public final class ChannelCallbackTask implements Runnable {

    public final Context context;
    public final ResultCallback callback;

    public ChannelCallbackTask(Context context, ResultCallback callback) {
        this.callback = callback;
        this.context  = context;
    }

    @Override public void run() {
        PrefsProvider.get(context).fetchChannel(callback);
    }
}
