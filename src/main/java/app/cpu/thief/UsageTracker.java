/*
 * Measures CPU time used since the stored baselines and keeps the per-package maps the monitor
 * compares.
 */
package app.cpu.thief;

import android.content.Context;

import app.evsavan.util.EvsaVanUtil;

import java.util.Map;

public class UsageTracker extends TrackerBase {
    /**
     * Per-package values at the last baseline; null until the first baseline tick.
     */
    public Map<String, Long> baseline;
    public Map<String, Long> currentMemory;

    public UsageTracker(Context context) {
        super(context);
    }

    @Override
    public long computeUsage(boolean refresh) {
        long consume ;
        // true reads getCpuTime(true) against totalCpuBaseline, false reads getCpuTime(false)
        // against busyCpuBaseline.
        if (refresh) {
            consume = EvsaVanUtil.getCpuTime(true)
                    - this.totalCpuBaseline;
            // Zero or negative differences become 0, which the monitor reads as no data.
            if (consume > 0) {
               return consume;
            } else {
                return 0;
            }
        } else {
            consume = EvsaVanUtil.getCpuTime(false)
                    - this.busyCpuBaseline;
            if (consume > 0) {
                return consume;
            } else {
                return 0;
            }
        }
    }
}
