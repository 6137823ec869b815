package com.at.windfury.cleaner.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ScreenBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // A null action throws NullPointerException in the String switch. All three listed actions
        // are currently ignored.
        switch (action) {
            case Intent.ACTION_SCREEN_ON:
                break;
            case Intent.ACTION_SCREEN_OFF:
                break;
            case Intent.ACTION_USER_PRESENT:
                break;
        }
    }
}
