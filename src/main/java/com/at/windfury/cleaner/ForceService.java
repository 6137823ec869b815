/*
 * A started, unbound service. Once created, it hands itself to CleanerNotification and, if the
 * notification setting is on, asks it to post the notification at once.
 */
package com.at.windfury.cleaner;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.notification.CleanerNotification;
import app.runtime.LauncherModel;

/**
 * The app's foreground service, started by MyApplication.startForceService: CleanerNotification
 * posts the status-bar notification through it while the notification toggle is on.
 */
public class ForceService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        // This is set before the toggle check, so CleanerNotification holds the service even when
        // nothing is posted yet.
        CleanerNotification.instance.service = this;
        if (LauncherModel.getInstance().settings.getBoolean("notificationtoggle")) {
            CleanerNotification.instance.updateNotification(this, false, false);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses binding, so the service can only be started.
        return null;
    }
}
