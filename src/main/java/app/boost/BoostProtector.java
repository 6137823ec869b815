/*
 * Tells whether a boost happened within the last 90 seconds, using the time
 * BoostManager.saveBoostTime writes, and keeps the latest flag carried by BoolConstants events in
 * recentlyBoosted. getInstance creates one lazily, and the constructor reads its settings objects
 * from LauncherModel and registers busListener on the application event bus.
 */
package app.boost;

import com.at.windfury.cleaner.MyApplication;

import app.model.intent.Callback;
import app.model.flag.BoolConstants;
import app.runtime.LauncherModel;
import app.settings.AppSettingsStore;
import app.settings.ProcessMemoryManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 加速保护者。<br/>
 * 以下情况不会自动加速：<br/>
 * 刚刚加速后一段时间内。
 */
public class BoostProtector
{
    public long lastBoostTime = 0L;
    public AppSettingsStore prefs;
    public ProcessMemoryManager boostSettings = null;
    public boolean recentlyBoosted;
    public static BoostProtector instance;
    
    /**
     * 获得{@link BoostProtector}实例。
     */
    public static BoostProtector getInstance()
    {
        if (instance == null)
        {
            instance = new BoostProtector();
        }
        
        return instance;
    }
    
    public BoostProtector()
    {
        boostSettings = LauncherModel.getInstance().memoryManager;
        prefs = LauncherModel.getInstance().appSettingsStore;
        MyApplication.eventBus.register(busListener);
    }
    
    /**
     * 是否正处在保护区内（上次加速后 90 秒内）。
     */
    public boolean isProtected()
    {
        long currTime = System.currentTimeMillis();
        // Re-read every time, so a later boost moves the protection window.
        lastBoostTime = prefs.getLong("key_boost_protect_last_boost_time", 0L);
        // e.g. last boost at 1,000,000 ms and now 1,050,000 ms: 50,000 is within 90,000, so this
        // falls through and returns true; at 1,100,000 it returns false.
        if (currTime - lastBoostTime > 90000 && lastBoostTime != 0)
        {
            return false;
        }
        
        // No recorded boost (0) means no protection.
        return lastBoostTime != 0;
    }

    public final Callback<BoolConstants> busListener = new Callback<BoolConstants>()
    {
        /**
         * 记录最近是否处于加速状态。
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventMainThread(BoolConstants state)
        {
            recentlyBoosted = state.flag;
        }
    };
}
