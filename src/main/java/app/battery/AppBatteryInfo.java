/*
 * Per-app battery and traffic record that groups an app's running processes and carries the scores
 * and counters used to rank apps. Traffic figures are read live from TrafficStats for the uid,
 * which is kept as a decimal string and parsed back on each read. The process list is created
 * lazily, and addProcess keeps at most one entry per process name.
 */
package app.battery;

import android.net.TrafficStats;

import com.at.windfury.cleaner.function.appmanager.battery.MyRunningAppProcessInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AppBatteryInfo implements Serializable {
    public String uid, packageName, label, processName;
    public boolean visible;
    public List<MyRunningAppProcessInfo> processes;

    public int rank;
    public int count;

    public double energyScore;
    public double batteryScore;
    public double cpuLoad;

    public long totalBytes;
    public long startTime;
    public long lastUpdateTime;

    public AppBatteryInfo() {
    }

    // Received bytes of the uid, reduced to the part above 80 percent of the total.
    public final long getRxBytes() {
        long rxBytes = TrafficStats.getUidRxBytes(Integer.parseInt(this.uid));
        long result = 0L;
        if (rxBytes == -1L) {
            rxBytes = 0L;
        }
        // The cast truncates, so the result is the total minus 80 percent rounded down, roughly a
        // fifth: 1000 bytes gives 800 and returns 200, and 7 bytes gives 5 and returns 2. An
        // unsupported count (-1) was turned into 0 and returns 0.
        long reduced = (long) (rxBytes * 0.8);
        if (rxBytes > reduced) {
            result = rxBytes - reduced;
        } else if (rxBytes != reduced && rxBytes < reduced) {
            result = rxBytes;
        }
        return result;
    }

    // Sent bytes of the uid, reduced to the part above 80 percent of the total.
    public final long getTxBytes() {
        long txBytes = TrafficStats.getUidTxBytes(Integer.parseInt(this.uid));
        long result = 0L;
        if (txBytes == -1L) {
            txBytes = 0L;
        }
        // Same rounding as in getRxBytes: 1000 sent bytes return 200.
        long reduced = (long) (txBytes * 0.8);
        if (txBytes > reduced) {
            result = txBytes - reduced;
        } else if (txBytes != reduced && txBytes < reduced) {
            result = txBytes;
        }
        return result;
    }

    /**
     * Lazily creates the list, so callers never see null even after the no-argument constructor or
     * deserialization.
     */
    public List<MyRunningAppProcessInfo> getProcesses() {
        if (processes == null) {
            processes = new ArrayList<MyRunningAppProcessInfo>();
        }
        return processes;
    }

    public AppBatteryInfo(String packageName, String processName, int uid) {
        this.processName = processName;
        // Stored as text; getRxBytes and getTxBytes parse it back with Integer.parseInt.
        this.uid = String.valueOf(uid);
        this.packageName = packageName;
    }

    /**
     * Synchronized so two callers cannot both miss an existing name and add it twice; a second
     * process with an already listed name is dropped.
     */
    public synchronized void addProcess(MyRunningAppProcessInfo info) {
        String name = info.processName;
        boolean found = false;
        if (this.getProcesses().size() > 0) {
            for (MyRunningAppProcessInfo existing : this.getProcesses()) {
                if (name.equals(existing.processName)) {
                    found = true;
                }
            }
        }

        if (!found) {
            this.getProcesses().add(info);
        }
    }
}
