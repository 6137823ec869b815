/*
 * An EventBus callback that marks a scan as started when a ScanStartEvent is posted.
 */
package app.task.queue;

import app.model.intent.Callback;
import f.d.b.a.o.e.scan.ScanStartEvent;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Records on the session that a scan has begun.
 */
public class ScanStartSubscriber implements Callback<ScanStartEvent> {
    /**
     * The session is read through the holder when the event arrives, so the flag lands on
     * whichever session the holder points to at that moment.
     */
    public final CleanSession.FlagHolder holder;

    public ScanStartSubscriber(CleanSession.FlagHolder holder) {
        this.holder = holder;
    }

    /**
     * MAIN thread mode means the flag is written on the main thread, matching the other flag
     * subscriber.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ScanStartEvent event) {
        // Only ever set to true here; nothing in this class resets it.
        holder.session.scanStarted = true;
    }
}
