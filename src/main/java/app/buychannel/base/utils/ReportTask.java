/*
 * Holds a context and a string resource id until run, then shows a short toast; makeText looks up
 * messageId at that point, so an unknown id fails only when the task runs.
 */
package app.buychannel.base.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows the string resource messageId as a short toast; post it to the main thread.
 */
public final class ReportTask implements Runnable {

    public final Context context;
    public final int messageId;

    public ReportTask(Context context, int messageId) {
        this.context = context;
        this.messageId = messageId;
    }

    @Override
    public void run() {
        Toast.makeText(context, messageId, Toast.LENGTH_SHORT).show();
    }
}
