/*
 * Routes each found path: it is prefetched at once when the cleaner is not ready and the residue
 * scan is already done, and otherwise added to pendingPaths.
 */
package app.clean;

import f.d.b.a.o.e.scan.ScanEvent;
import app.model.intent.Callback;
import app.model.flag.TextHolder;

import util.log.Logger;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ResidueFoundListener implements Callback<TextHolder> {
    public final CacheManager residueCleaner;


    public ResidueFoundListener(CacheManager residueCleaner) {
        this.residueCleaner = residueCleaner;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TextHolder event) {
        String path = event.text;
        Logger.logArgs("zxc", new Object[]{"onEventMainThread: ", path, residueCleaner.ready, !ScanEvent.ResidueScanDoneEvent.done});
        // ResidueDoneListener drains the queue only while the cleaner is not ready; otherwise
        // queued paths stay queued.
        if (!residueCleaner.ready && ScanEvent.ResidueScanDoneEvent.done) {
            CacheManager.prefetch(residueCleaner, path);
        } else {
            residueCleaner.pendingPaths.add(path);
        }
    }
}
