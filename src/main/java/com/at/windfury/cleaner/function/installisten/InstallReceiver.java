package com.at.windfury.cleaner.function.installisten;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class InstallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent != null) {
            final String data = intent.getDataString();
            // Package broadcasts carry data of the form "package:<name>"; 8 is the length of
            // "package:", so the name starts right after it. packageName stays null when the
            // prefix is absent.
            int startIndex = data.indexOf("package:");
            String packageName = null;
            if (startIndex >= 0) {
                packageName = data.substring(8 + startIndex);
            }
            if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {

            } else if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {

            } else if (Intent.ACTION_PACKAGE_REPLACED.equals(intent.getAction())) {

            }
        }

    }
}
