/*
 * Base of a boost run: subclasses kill the apps passed to start and move each from candidates to
 * finished. start makes this object the one BoostManager.instance.strategy points to, stopping any
 * earlier run, and records the mode. notifyFinished releases that slot and posts the finished list
 * on the event bus. Subclasses call super.start before their own work and supply getMode.
 */
package app.boost;

import android.content.Context;

import com.at.windfury.cleaner.MyApplication;

import app.model.flag.EntryListHolder;
import app.process.model.RunningAppModel;
import app.runtime.LauncherModel;
import app.settings.ProcessMemoryManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 一键加速模型类。
 */
public abstract class BoostStrategy
{
    /**
     * 所有选中的。
     */
    public final List<RunningAppModel> selected = new ArrayList<RunningAppModel>();
    /**
     * 所有需要清理的。
     */
    public final List<RunningAppModel> candidates = new ArrayList<RunningAppModel>();
    /**
     * 已完成清理的。
     */
    public final List<RunningAppModel> finished = new ArrayList<RunningAppModel>();
    /**
     * 是否已经停止。
     */
    public boolean stopped = false;
    
    public Context context;

    /**
     * 清理后是否记录该应用。
     */
    public boolean killProcess = true;
    
    public BoostStrategy(Context context)
    {
        this.context = context.getApplicationContext();
    }
    
    /**
     * 停止本轮清理。
     */
    public void stop()
    {
        stopped = true;
        
        // Clears the slot only if a newer strategy has not already taken it.
        if (BoostManager.instance.strategy == this)
        {
            BoostManager.instance.strategy = null;
        }
    }
    
    public void notifyFinished()
    {
        if (BoostManager.instance.strategy == this)
        {
            BoostManager.instance.strategy = null;
        }
        
        // Subscribers receive the apps moved into finished during this run.
        MyApplication.eventBus.post(new EntryListHolder(finished));
    }
    
    /**
     * 开始一键加速。
     * @param selectedApps 选中的应用。
     */
    public void start(final List<RunningAppModel> selectedApps)
    {
        if (BoostManager.instance.strategy != this)
        {
            if (BoostManager.instance.strategy != null)
            {
                // The earlier run is stopped before this one is registered, so one strategy at a
                // time occupies the slot.
                BoostManager.instance.strategy.stop();
            }
            
            BoostManager.instance.strategy = this;
        }

        //记录清理动作
        if (selectedApps != null && !selectedApps.isEmpty())
        {
            // A null or empty selection leaves both lists as they were.
            selected.addAll(selectedApps);
            candidates.addAll(selectedApps);
        }
        // 清理前的可用内存大小
        ProcessMemoryManager processCache = ProcessMemoryManager.getInstance(context);
        long preMemory = processCache.getAvailableMemory() / 1024;
        // 记录这次加速的模式
        int mode = getMode();
        // Stored under key_last_boost_mode, e.g. 3 after a root boost.
        LauncherModel.getInstance().appSettingsStore.putInt("key_last_boost_mode", mode);
    }
    
    public abstract int getMode();
}
