/*
 * Orders ProcessUsage items by timestamp, largest first; the monitor stores per-package gaps in
 * that field.
 */
package app.cpu.thief;

import app.thermal.ProcessUsage;

import java.util.Comparator;

public class ValueComparator implements Comparator {
    public ValueComparator(CpuThiefMonitor monitor) {
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        ProcessUsage a = (ProcessUsage) lhs;
        ProcessUsage b = (ProcessUsage) rhs;
        long ams = a.timestamp;
        long bms = b.timestamp;
        // For example, 600 against 200 returns -1, so 600 sorts ahead.
        if (ams > bms) {
            return -1;
        }
        if (ams < bms) {
            return 1;
        }
        return 0;
    }
}
