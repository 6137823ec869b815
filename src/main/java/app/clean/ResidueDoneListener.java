/*
 * When the residue scan reports done and the cleaner is not ready, every path queued in
 * pendingPaths is passed to CacheManager.prefetch and the queue is cleared. Other events, or a
 * ready cleaner, change nothing.
 */
package app.clean;

import f.d.b.a.o.e.scan.ScanEvent;
import app.model.intent.Callback;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ResidueDoneListener implements Callback<ScanEvent> {
    public final CacheManager residueCleaner;

    public ResidueDoneListener(CacheManager residueCleaner) {
        this.residueCleaner = residueCleaner;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ScanEvent scanState) {
        if (!residueCleaner.ready && scanState.equals(ScanEvent.ResidueScanDoneEvent)) {
            for (String pending : residueCleaner.pendingPaths) {
                CacheManager.prefetch(residueCleaner, pending);
            }
            residueCleaner.pendingPaths.clear();
        }
    }
}
