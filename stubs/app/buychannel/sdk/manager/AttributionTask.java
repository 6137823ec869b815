package app.buychannel.sdk.manager;

import android.content.Context;

/** Stand-in for the buy-channel SDK (attribution task manager): starts nothing and never has a pending task. */
public class AttributionTask {

    private static AttributionTask instance;

    public Runnable pendingTask;

    public static synchronized AttributionTask getInstance(Context context) {
        if (instance == null) {
            instance = new AttributionTask();
        }
        return instance;
    }

    public void setStartData() {
    }
}
