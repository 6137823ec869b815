/*
 * Extends the platform's running-process record with a start time and a CPU time, both set to
 * zero; the one-argument constructor copies the identity, package and importance fields from
 * another record, and a null source leaves them at their defaults.
 */
package com.at.windfury.cleaner.function.appmanager.battery;

import android.app.ActivityManager;

public class MyRunningAppProcessInfo
        extends ActivityManager.RunningAppProcessInfo {
    public long startTime; //进程启动时间
    public long cpuTime; //cpu占用的时间

    public MyRunningAppProcessInfo(
            ActivityManager.RunningAppProcessInfo appProcess) {
        this.startTime = 0;
        this.cpuTime = 0;
        if (appProcess != null) {
            this.processName = appProcess.processName;
            this.pid = appProcess.pid;
            this.uid = appProcess.uid;
            // The array is assigned, not copied, so both records share it.
            this.pkgList = appProcess.pkgList;
            this.importance = appProcess.importance;
            this.lru = appProcess.lru;
            this.importanceReasonCode = appProcess.importanceReasonCode;
            this.importanceReasonPid = appProcess.importanceReasonPid;
            this.importanceReasonComponent = appProcess.importanceReasonComponent;
        }
    }

    public MyRunningAppProcessInfo() {
    }
}
