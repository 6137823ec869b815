/*
 * Tracks whether the app is in the foreground by counting started and resumed activities through
 * lifecycle callbacks on the shared INSTANCE. Start and resume increment their counters, while
 * stop and pause decrement them. Resume and stop then recompute the flag through updateForeground,
 * which posts a BoolArgs on the app event bus only when the value changes. The callbacks only run
 * once registered with the Application.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.at.windfury.cleaner.MyApplication;

import app.model.flag.BoolArgs;
import util.log.Logger;

public class AppStateMonitor {

    public final static AppStateMonitor INSTANCE = new AppStateMonitor();

    /**
     * Starts false and is changed only by updateForeground.
     */
    public boolean isForeground = false;

    public int resumedCount = 0;
    public int startedCount = 0;

    public final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            Logger.log("AppStateMonitor", new Object[]{"onActivityCreated: " + activity});
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            Logger.log("AppStateMonitor", new Object[]{"onActivityDestroyed: " + activity});
        }

        @Override
        public void onActivityPaused(Activity activity) {
            Logger.log("AppStateMonitor", new Object[]{"onActivityPaused: " + activity});
            // Pause does not recompute the flag; the later stop does, and while an activity is
            // still started the flag stays true anyway.
            resumedCount--;
        }

        @Override
        public void onActivityResumed(Activity activity) {
            Logger.log("AppStateMonitor", new Object[]{"onActivityResumed: " + activity});
            resumedCount++;
            updateForeground(AppStateMonitor.this);
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle state) {
            Logger.log("AppStateMonitor", new Object[]{"onActivitySaveInstanceState: " + activity});
        }

        @Override
        public void onActivityStarted(Activity activity) {
            Logger.log("AppStateMonitor", new Object[]{"onActivityStarted: " + activity});
            startedCount++;
        }

        @Override
        public void onActivityStopped(Activity activity) {
            Logger.log("AppStateMonitor", new Object[]{"onActivityStopped: " + activity});
            startedCount--;
            updateForeground(AppStateMonitor.this);
        }
    };

    /**
     * 更新前后台。
     */
    public static void updateForeground(AppStateMonitor monitor) {
        boolean prev = monitor.isForeground;
        // The app counts as foreground while any activity is started or resumed. For one activity
        // going through start, resume, pause and stop, the flag turns true on resume and false on
        // stop, when both counts reach 0.
        monitor.isForeground = (monitor.resumedCount > 0 || monitor.startedCount > 0);
        // Posts only on a change, so when a second activity resumes while the flag is already
        // true, no event is sent.
        if (monitor.isForeground != prev) {
            MyApplication.eventBus.post(new BoolArgs(monitor.isForeground));
        }
    }
}
