package com.at.windfury.cleaner.function.installisten;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.at.windfury.cleaner.MyApplication;

import app.model.flag.LabelHolder;
import app.model.flag.NameHolder;
import app.model.flag.TextHolder;
import app.model.flag.TitleHolder;

/**
 * Turns the package broadcasts into the app's events: added → TitleHolder, replaced → NameHolder,
 * removed → TextHolder, changed → LabelHolder (the package cache and the residue listeners take
 * them). The add and remove halves of an update are left to the replaced broadcast.
 */
public class InstallReceiver extends BroadcastReceiver {

    /**
     * Package broadcasts are not delivered to manifest receivers since Android 8, so the app
     * registers one at start.
     */
    public static InstallReceiver register(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        filter.addDataScheme("package");
        InstallReceiver receiver = new InstallReceiver();
        context.registerReceiver(receiver, filter);
        return receiver;
    }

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
            boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
            if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
                if (!replacing) {
                    MyApplication.eventBus.post(new TextHolder(packageName));
                }
            } else if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
                if (!replacing) {
                    MyApplication.eventBus.post(new TitleHolder(packageName));
                }
            } else if (Intent.ACTION_PACKAGE_REPLACED.equals(intent.getAction())) {
                MyApplication.eventBus.post(new NameHolder(packageName));
            } else if (Intent.ACTION_PACKAGE_CHANGED.equals(intent.getAction())) {
                MyApplication.eventBus.post(new LabelHolder(packageName));
            }
        }

    }
}
