/*
 * Runs a normal-mode boost on the caller's thread: for each selected app it posts a ClickArgs
 * event, asks ProcessMemoryManager to kill the package, moves the app from candidates to finished,
 * records access when killProcess is set and posts a RendererArgs event, then calls notifyFinished
 * after the loop.
 */
package app.boost;

import android.content.Context;

import com.at.windfury.cleaner.MyApplication;

import app.model.flag.ClickArgs;
import app.model.flag.RendererArgs;
import app.process.model.RunningAppModel;
import app.settings.AppWhitelist;
import app.settings.ProcessMemoryManager;

import java.util.List;

/**
 * 普通模式加速。
 */
public class NormalBoostStrategy extends BoostStrategy
{
    public final ProcessMemoryManager processCache;
    
    public NormalBoostStrategy(Context context)
    {
        super(context);
        processCache = ProcessMemoryManager.getInstance(this.context);
    }
    
    @Override
    public int getMode()
    {
        // Stored as key_last_boost_mode by BoostStrategy.start.
        return 1;
    }

    @Override
    public void start(List<RunningAppModel> selectedApps)
    {
        super.start(selectedApps);
        
        for (RunningAppModel app : selected)
        {
            MyApplication.eventBus.post(new ClickArgs(app));
            
            processCache.killApp(app.packageName);
            candidates.remove(app);
            finished.add(app);
            
            if (killProcess)
            {
                AppWhitelist.recordAccess(app.packageName);
            }
            
            MyApplication.eventBus.post(new RendererArgs(app));
        }
        
        notifyFinished();
    }
}
