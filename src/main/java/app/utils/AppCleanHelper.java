/*
 * Decides whether to clean on first launch and offers a delayed main-thread scheduler; a single
 * instance is kept in the nested Holder class.
 */
package app.utils;

import com.at.windfury.cleaner.MyApplication;

import app.prefs.PrefsEditor;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import lib.device.common.util.DeviceUtil;

import java.util.concurrent.TimeUnit;

public class AppCleanHelper {

    /**
     * 是否需要在第一次启动时清理
     */
    public boolean shouldCleanOnFirstInstall() {
        if (DeviceUtil.shouldSkipFirstClean(MyApplication.instance)) {
            return false;
        }
        PrefsEditor prefs = PrefsEditor.getDefault(MyApplication.instance);
        // Defaults to true when the key was never written, so a fresh install cleans unless the
        // device check skips it.
        return prefs.preferences.getBoolean("key_first_install_open_clean", true);
    }



    public static Disposable schedule(Runnable runnable, final long delay) {
        // The delay is in milliseconds; disposing the returned Disposable cancels a run that has
        // not started yet.
        return AndroidSchedulers.mainThread().scheduleDirect(runnable, delay, TimeUnit.MILLISECONDS);
    }

    public static class Holder {
        public static final AppCleanHelper INSTANCE = new AppCleanHelper();
    }
}
