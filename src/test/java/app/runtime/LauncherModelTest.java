/*
 * Checks that the shared model's first load runs on its own loader thread, marks the model loaded
 * and posts an EventMarker on the app's EventBus. The test subscribes itself to catch that event.
 * It then checks that a repeated start call does not start the thread a second time.
 */
package app.runtime;

import static org.junit.Assert.assertTrue;

import app.model.flag.EventMarker;

import com.at.windfury.cleaner.MyApplication;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The first load runs once on the loader thread at start, then posts its done event. */
@RunWith(RobolectricTestRunner.class)
public class LauncherModelTest {
    /**
     * Volatile so the polling loop sees a write made on whatever thread the bus delivers the event
     * on.
     */
    volatile boolean done;

    @Subscribe
    public void onEvent(EventMarker marker) {
        done = true;
    }

    @Test
    public void loaderRunsOnceInBackground() throws Exception {
        RuntimeEnvironment.getApplication();
        // The app's start has started the loader of the shared model.
        assertTrue(LauncherModel.getInstance().loaderThread.getState() != Thread.State.NEW);

        // Clearing the static instance makes startLoading build a fresh model, since the line
        // above shows the app's start already ran one.
        LauncherModel.instance = null;
        MyApplication.eventBus.register(this);
        LauncherModel.startLoading();
        LauncherModel model = LauncherModel.instance;
        // Polls at most 100 times with 50 ms sleeps, about 5 s in all. Each round idles the main
        // looper so anything the loader posted there can run.
        for (int i = 0; i < 100 && !(model.loaded && done); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        MyApplication.eventBus.unregister(this);
        assertTrue(model.loaded && done);
        LauncherModel.startLoading(); // a second call starts nothing (no IllegalThreadStateException)
    }
}
