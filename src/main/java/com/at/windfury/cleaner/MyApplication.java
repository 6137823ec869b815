package com.at.windfury.cleaner;

import android.app.Application;
import android.content.Context;

import org.greenrobot.eventbus.EventBus;

import app.clean.CacheManager;
import app.launch.LaunchTracker;
import app.lifecycle.AppStateMonitor;
import app.runtime.LauncherModel;
import com.at.windfury.cleaner.function.installisten.InstallReceiver;

/**
 * The app's Application. It keeps the process-wide statics the rest of the code reads and starts
 * what the app starts with the process.
 */
public class MyApplication extends Application {

    public static MyApplication instance;
    public static Context context;
    public static Context appContext;
    // Sticky posts go to the default bus, so the app's bus is that one.
    public static EventBus eventBus = EventBus.getDefault();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = getApplicationContext();
        appContext = context;
        registerActivityLifecycleCallbacks(AppStateMonitor.INSTANCE.lifecycleCallbacks);
        // App manager and app data (keep after the package cache and the managers the loader reads).
        InstallReceiver.register(this);
        CacheManager.getInstance(this);
        LauncherModel.startLoading();
        new LaunchTracker(this);
    }

    public static String getMainPackageName() {
        return instance.getPackageName();
    }

    public static void startForceService(MyApplication application) {
    }
}
