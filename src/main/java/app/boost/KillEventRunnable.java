/*
 * Posts a ClickArgs event for one app when run; RootBoostStrategy.KillTask schedules it through
 * UserPreferences.scheduleOnIo, so the start event is sent outside the kill loop.
 */
package app.boost;

import com.at.windfury.cleaner.MyApplication;

import app.model.flag.ClickArgs;
import app.process.model.RunningAppModel;

    public class KillEventRunnable implements Runnable
    {
        public final RootBoostStrategy.KillTask task;
        public final RunningAppModel app;
        
        public KillEventRunnable(RootBoostStrategy.KillTask task, RunningAppModel app)
        {
            this.task = task;
            this.app = app;
        }
        
        @Override
        public void run()
        {
            // 这里才发事件。
            MyApplication.eventBus.post(new ClickArgs(app));
        }
    }
