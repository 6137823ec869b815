/*
 * Event-bus subscriber registered by the CleanSession constructor. When scanAll posts its
 * ScanResult, it marks the holder's session as finished.
 */
package app.task.queue;

import app.model.intent.Callback;
import f.d.b.a.o.e.scan.ScanResult;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Records on the session that a scan result has arrived.
 */
public class ScanResultSubscriber implements Callback<ScanResult> {
    /**
     * Shared with the scan-start subscriber built in the same constructor, so both reach the same
     * session.
     */
    public final CleanSession.FlagHolder holder;

    public ScanResultSubscriber(CleanSession.FlagHolder holder) {
        this.holder = holder;
    }

    /**
     * Delivered on the main thread, so this write and the scan-start flag write share one thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ScanResult event) {
        // Only ever set to true here; nothing in this class resets it.
        holder.session.scanFinished = true;
    }
}
