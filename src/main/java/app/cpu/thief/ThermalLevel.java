/*
 * Rates the device's heat state from a temperature reading and the latest per-package CPU list.
 * Any named package at 30 percent or more gives BLOCK. Otherwise, whole Celsius degrees choose
 * between OVERHEAT (50 and up), HIGHTEMP (42 and up) and NORMAL. An empty or null list, or a
 * State4 reading, always gives NORMAL.
 */
package app.cpu.thief;

import android.text.TextUtils;

import app.thermal.ProcessUsage;
import app.thermal.Temperature;
import app.thermal.ThermalState;
import app.settings.AppSettingsStore;

import com.at.windfury.cleaner.R;

import java.util.List;

/**
 * 高温状态
 */
public enum ThermalLevel {
    NORMAL(0, 0, 0, 0, 0, 0),//正常
    HIGHTEMP(1, R.string.pop_cpu_hot_mid, R.string.pop_cpu_hot_mid_level,
            R.string.pop_cpu_hot_mid_level_tip, 2131755140, 2), //高温
    OVERHEAT(2, R.string.pop_cpu_hot_top, R.string.pop_cpu_hot_top_level, R.string
            .pop_cpu_hot_top_level_tip, 2131755140, 3),//过热
    BLOCK(3, R.string.pop_cpu_block, R.string.pop_cpu_block_level, R.string
            .pop_cpu_block_level_tip, 2131755132, 0);//死机


    ThermalLevel(int level,int dialogTitle,int lable,int dialogTip,int color,int killType) {
    }

    public static ThermalLevel evaluate(Temperature temperature, List<ProcessUsage> processes,
                                        AppSettingsStore prefs) {
        ThermalLevel level = null;
        ThermalState thermal = ThermalState.fromTemperature(temperature);
        // Checked first, so with no process data the temperature is never examined.
        if (processes==null||processes.isEmpty()) {
            return ThermalLevel.NORMAL;
        }
        // State4 short-circuits to NORMAL even when a package is above 30 percent.
        if (ThermalState.State4.equals(thermal)) {
            level = ThermalLevel.NORMAL;
        }
        else {//有应用CPU占用不低于30%则视为死机
            boolean hasHighUsage = false;
            for (ProcessUsage info : processes) {
                // Entries with an empty package name never count toward BLOCK; the loop stops at
                // the first match.
                if (!TextUtils.isEmpty(info.packageName) && info.cpuPercent >= 30) {
                    hasHighUsage = true;
                }
                if (hasHighUsage) {
                    level = ThermalLevel.BLOCK;
                    break;
                }
            }
            if (!hasHighUsage) {//没有高占用cpu的应用
                temperature.toCelsius();
                // The cast truncates: 49.9 becomes 49 and rates HIGHTEMP, while 41.9 becomes 41
                // and rates NORMAL.
                int tc = (int) temperature.value;
                if (tc >= 50) {
                    level = ThermalLevel.OVERHEAT;
                } else if (tc >= 42) {
                    level = ThermalLevel.HIGHTEMP;
                } else {
                    level = ThermalLevel.NORMAL;
                }
            }
        }
        // Every branch above assigns level, so null is never returned.
        return level;
    }
}
