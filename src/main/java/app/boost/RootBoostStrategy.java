/*
 * Runs a root-mode boost on a background task so the kills do not block the caller. start
 * registers the run through BoostStrategy.start, sorts candidates with AppPriorityComparator and
 * launches KillTask on the selected list. KillTask kills one app at a time and publishes each;
 * onProgressUpdate moves it to finished and posts a RendererArgs event, and onPostExecute calls
 * notifyFinished. After stop, progress updates no longer record access or post events, and
 * notifyFinished is skipped.
 */
package app.boost;

import android.content.Context;

import com.at.windfury.cleaner.MyApplication;

import cleaner.core.UserPreferences;
import app.task.BackgroundTask;
import util.log.Logger;

import app.model.flag.RendererArgs;
import app.process.model.RunningAppModel;
import app.settings.AppWhitelist;
import app.settings.ProcessMemoryManager;

import java.util.Collections;
import java.util.List;

/**
 * ROOT加速模式。
 */
public class RootBoostStrategy extends BoostStrategy
{
    public KillTask killTask;
    public final ProcessMemoryManager processCache;
 
    public RootBoostStrategy(Context context)
    {
        super(context);
        processCache = ProcessMemoryManager.getInstance(this.context);
    }

    @Override
    public int getMode()
    {
        return 3;
    }

    @Override
    public void start(List<RunningAppModel> selectedApps)
    {
        super.start(selectedApps);
        
        Collections.sort(candidates, new AppPriorityComparator());
        killTask = new KillTask();
        killTask.execute(BackgroundTask.executor, new List[] { selected });
    }

    @Override
    public void stop()
    {
        super.stop();
        if (killTask != null)
        {
            // Cancelling with interrupt can cut the 100 ms sleep short; the loop then sees
            // isCancelled and returns.
            killTask.cancel(true);
        }
    }

    public class KillTask extends BackgroundTask<List<RunningAppModel>, RunningAppModel, Void>
    {

        @Override
        public Void doInBackground(List<RunningAppModel>[] aParam)
        {
            List<RunningAppModel> toKill = aParam[0];
            
            // Cancelled before starting, so nothing is killed.
            if (isCancelled())
            {
                return null;
            }
            
            for (final RunningAppModel app : toKill)
            {
                if (isCancelled())
                {
                    return null;
                }
                
                // 在线程池中发送开始清理的事件
                UserPreferences.scheduleOnIo(new KillEventRunnable(this, app));
                
                // Apps that pass isKillable are force-stopped; the others go through killApp
                // followed by a 100 ms pause.
                if (BoostManager.instance.isKillable(app))
                {
                    Logger.info("BoostRootNormalStrategy", app.appName + " 使用强杀。");
                    processCache.forceKill(app.packageName);
                } else
                {
                    Logger.info("BoostRootNormalStrategy", app.appName + " 使用普通杀。");
                    processCache.killApp(app.packageName);
                    
                    try
                    {
                        Thread.sleep(100);
                    } catch (final InterruptedException e)
                    {
                        e.printStackTrace();
                    }
                }
                
                final RunningAppModel[] result = { app };
                // Skips the progress report once cancelled, though the kill itself has already
                // happened.
                if (!isCancelled())
                {
                    publishProgress(result);
                }
            }
            
            return null;
        }

        @Override
        public void onProgressUpdate(RunningAppModel[] aParam)
        {
            RunningAppModel target = aParam[0];
            // The app leaves candidates and joins finished even after stop, so the lists reflect
            // every kill reported.
            candidates.remove(target);
            finished.add(target);
            
            if (!isCancelled() && !stopped)
            {
                if (killProcess)
                {
                    AppWhitelist.recordAccess(target.packageName);
                }
                
                MyApplication.eventBus.post(new RendererArgs(target));
            }
        }

        @Override
        public void onPostExecute(Void result)
        {
            // A stopped or cancelled run ends without notifyFinished, so no EntryListHolder is
            // posted and releasing the slot rests on stop.
            if (!isCancelled() && !stopped)
            {
                notifyFinished();
            }
        }
    }
}
