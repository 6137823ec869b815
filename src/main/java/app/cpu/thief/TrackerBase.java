/*
 * Holds the measuring state that the monitor reads and writes between ticks: the phase kept in
 * prefs, the two CPU deltas, the latest process list and the two CPU baselines. Subclasses supply
 * computeUsage.
 */
package app.cpu.thief;

import android.content.Context;

import app.thermal.ProcessUsage;
import app.settings.AppSettingsStore;

import java.util.List;

public abstract class TrackerBase {

    public AppSettingsStore prefs;
    /**
     * Busy CPU delta, set on a measuring tick and reset to 0 at screen-off.
     */
    public long startTime;
    /**
     * Total CPU delta, used as the denominator for percents.
     */
    public long endTime;
    public List<ProcessUsage> processes;
    public Context context;
    public long busyCpuBaseline;
    public long totalCpuBaseline;

    public TrackerBase(Context context) {
        this.context = context;
        this.prefs = new AppSettingsStore(context);
    }

    public abstract long computeUsage(boolean refresh);
}
