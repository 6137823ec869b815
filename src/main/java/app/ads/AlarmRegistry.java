/*
 * Process-wide registry that lazily creates one AlarmHandle per alarm name and returns that same
 * handle on later lookups. Each handle is bound to the application context and to an action built
 * from the package name and the alarm name.
 */
package app.ads;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;

public class AlarmRegistry {
    public HashMap<String, AlarmHandle> alarms = new HashMap<>();
    public Context context;
    public static AlarmRegistry instance;

    public AlarmRegistry(Context context){
        // The application context keeps the singleton from holding on to an activity.
        this.context = context.getApplicationContext();
    }
    public static AlarmRegistry getInstance(Context base) {
        if (instance == null) {
            instance = new AlarmRegistry(base);
        }
        return instance;
    }

    public AlarmHandle getAlarm(String alarmName) {
        // Null or empty names return null and create nothing.
        if (TextUtils.isEmpty(alarmName)) {
            return null;
        }
        // The lock makes get-then-put atomic, so one name never maps to two handles; for example,
        // name sync in package com.a gives action com.a.commerce.action.alarm.sync.
        synchronized (this.alarms){
            AlarmHandle alarmHandle = this.alarms.get(alarmName);
            if(alarmHandle == null){
                AlarmHandle handle = new AlarmHandle(this.context, this.context.getPackageName()+".commerce.action.alarm."
                        +alarmName);
                this.alarms.put(alarmName,handle);
                return handle;
            }else{
                return alarmHandle;
            }
        }
    }
}
