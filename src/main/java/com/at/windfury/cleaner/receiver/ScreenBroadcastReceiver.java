/*
 * Turns screen-on and screen-off broadcasts into EnabledFlag events on the app event bus, true for
 * on and false for off; user present and any other action post nothing.
 */
package com.at.windfury.cleaner.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.at.windfury.cleaner.MyApplication;

import app.model.flag.EnabledFlag;

public class ScreenBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Screen on/off is posted as EnabledFlag (CpuThiefMonitor, CleanerNotification,
        // LaunchTracker). Registered at runtime: these broadcasts reach no manifest receiver.
        if (action == null) {
            return;
        }
        switch (action) {
            case Intent.ACTION_SCREEN_ON:
                MyApplication.eventBus.post(new EnabledFlag(true));
                break;
            case Intent.ACTION_SCREEN_OFF:
                MyApplication.eventBus.post(new EnabledFlag(false));
                break;
            case Intent.ACTION_USER_PRESENT:
                break;
        }
    }
}
