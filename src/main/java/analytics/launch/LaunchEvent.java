/*
 * Builds a launch report from device details and the stored launch count, then queues it. send
 * fills a DetailInfo with build, tablet and locale data, reads the accumulated count from the
 * at_statistic preferences, resets that count to zero and enqueues the report.
 */
package analytics.launch;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import app.statistic.StatisticAgent;
import app.device.info.DetailInfo;
import app.base.device.DeviceIdUtils;

import analytics.event.AnalyticsTask;

public class LaunchEvent extends AnalyticsTask {
    @Override
    public void send(Context context) {
        DetailInfo info = new DetailInfo(context, null);
        info.pn = 1;
        StatisticAgent.IdProvider atProvider = StatisticAgent.getInstance().idProvider;
        // Falls back to "1" when no id provider is registered.
        info.at = atProvider != null ? atProvider.getId() : "1";
        info.os = Build.VERSION.RELEASE;
        info.rm = Build.DISPLAY;
        info.md = Build.MODEL;
        info.mp = DeviceIdUtils.isTablet(context) ? 2 : 1;
        info.la = context.getResources().getConfiguration().locale.getCountry();
        // 读取累计启动次数并清零
        SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences("at_statistic", Context.MODE_PRIVATE);
        int launchTimes = sharedPreferences.getInt("at_statistic_launch_times", 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The count is zeroed before the report is enqueued, so launches counted after this read
        // start a fresh tally; apply writes asynchronously.
        editor.putInt("at_statistic_launch_times", 0);
        editor.apply();
        info.uo = launchTimes;
        info.enqueue();
    }
}
