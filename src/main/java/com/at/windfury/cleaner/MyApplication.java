package com.at.windfury.cleaner;

import android.app.Application;
import android.content.Context;

import org.greenrobot.eventbus.EventBus;

import app.lifecycle.AppStateMonitor;
import app.notification.CleanerNotification;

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
        // The status-bar notification; it shows itself when the settings toggle is on.
        CleanerNotification.instance = new CleanerNotification(this);
    }

    public static String getMainPackageName() {
        return instance.getPackageName();
    }

    public static void startForceService(MyApplication application) {
    }
}
