package app.utils;

import com.at.windfury.cleaner.MyApplication;

import app.prefs.PrefsCache;
import modules.statistic.common.util.DeviceUtil;

import java.util.concurrent.TimeUnit;

public class AppCleanHelper {

    /**
     * 是否需要在第一次启动时清理
     */
    public boolean shouldCleanOnFirstInstall() {
        // The device check overrides the stored preference.
        if (DeviceUtil.shouldSkipFirstClean(MyApplication.instance)) {
            return false;
        }
        PrefsCache prefs = PrefsCache.getDefault();
        // True until the key has been written.
        return prefs.preferences.getBoolean("key_first_install_open_clean", true);
    }



    /**
     * delay is in milliseconds. The returned handle comes from that scheduler.
     */
    public static g.a.j.b schedule(Runnable runnable, final long delay) {
        return g.a.i.a.a_2.a().a(runnable, delay, TimeUnit.MILLISECONDS);
    }

    /**
     * INSTANCE is created when Holder is first accessed.
     */
    public static class Holder {
        public static final AppCleanHelper INSTANCE = new AppCleanHelper();
    }
}
