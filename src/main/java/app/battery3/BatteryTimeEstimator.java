/*
 * Estimates remaining battery charge or discharge time for the battery screen. Each estimate reads
 * the kernel battery uevent file first. With a nonzero current, it adds a further sample to
 * recentReadings, takes their median and divides charge by current. Otherwise it scales a
 * full-cycle duration stored in BatteryState prefs by the level. The EventBus handlers keep those
 * durations current: OffsetHolder events time percent steps, ActiveFlag resets the step counters,
 * and EmptyHolder runs an estimate at most every 30 s; each handler posts a MainThreadEvent.
 */
package app.battery3;

import android.content.Context;
import android.text.TextUtils;

import com.at.windfury.cleaner.MyApplication;

import util.stats.Stats;

import f.d.b.a.o.j.events.MainThreadEvent;
import app.model.flag.EmptyHolder;
import app.model.flag.ActiveFlag;
import app.model.flag.OffsetHolder;
import app.log.AsyncLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Keeps up to five recent sysfs readings and turns them into remaining charge or discharge time.
 * When sysfs cannot be read, it scales stored full-cycle durations instead.
 */
public class BatteryTimeEstimator {

    public static BatteryTimeEstimator instance;

    /**
     * Newest first, at most five entries, and only readings with a nonzero current.
     */
    public List<BatteryReading> recentReadings;
    /**
     * The last parsed reading. It is null after a read that found no usable fields, and unchanged
     * after a read that failed.
     */
    public BatteryReading currentReading;
    /**
     * Wall-clock time of the last EmptyHolder report; 0 until the first report.
     */
    public long lastReportMillis;

    public BatteryTimeEstimator(Context context) {
        recentReadings = new ArrayList<BatteryReading>();
        EventBus bus = MyApplication.eventBus;
        // The subscribers receive events from the moment the object is built, and nothing in this
        // class unregisters them.
        bus.register(this);
    }

    /**
     * The newest reading goes to index 0, and the oldest is dropped once there are more than five.
     * This reads sysfs itself, so callers get a second, later sample; one with a zero current
     * gives no time and is not kept.
     */
    public final synchronized void pushReading() {
        readSysfsBattery();
        if (currentReading != null && currentReading.mCurrentNow != 0) {
            recentReadings.add(0, currentReading);
        }
        // Each call adds at most one reading, so one removal keeps the list at five.
        if (recentReadings.size() > 5) {
            recentReadings.remove(recentReadings.size() - 1);
        }
    }

    public final void readSysfsBattery() {
        BatteryUevent batteryUevent = null;
        File uevent = null;
        // The first existing path wins. If none exists, uevent stays null, the stream constructor
        // throws, and the catch turns the read into a no-op.
        for (String path : BatteryPaths.UEVENT_PATHS) {
            File file = new File(path);
            if (file.exists()) {
                uevent = file;
                break;
            }
        }

        BufferedReader bufferedReader = null;
        try {
            FileInputStream fis = new FileInputStream(uevent);
            InputStreamReader isr = new InputStreamReader(fis);
            bufferedReader = new BufferedReader(isr, 1000);
            String line = null;
            batteryUevent = new BatteryUevent();
            while ((line = bufferedReader.readLine()) != null) {
                // parseLine fills the BatteryUevent fields that are tested below.
                batteryUevent.parseLine(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A failed read throws away anything already parsed, so no partial data is used.
            batteryUevent = null;
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Returning here leaves currentReading as it was after the previous call.
        if (batteryUevent == null)
            return;

        BatteryReading batteryReading = null;

        boolean gotPathOne = !TextUtils.isEmpty(batteryUevent.currentNow)
                && !TextUtils.isEmpty(batteryUevent.chargeNow)
                && !TextUtils.isEmpty(batteryUevent.chargeFull);

        boolean gotPathTwo = !TextUtils.isEmpty(batteryUevent.currentNow)
                && !TextUtils.isEmpty(batteryUevent.capacityFcc)
                && !TextUtils.isEmpty(batteryUevent.capacityRm);

        // CHARGE_NOW/CHARGE_FULL are preferred. CAPACITY_RM/FCC are used only when that set is
        // incomplete, and with neither, currentReading becomes null.
        if (gotPathOne) {
            batteryReading = new BatteryReading();
            batteryReading.mTimeStamp = System.currentTimeMillis();
            // A value that is not numeric makes parseLong throw out of this method, and
            // currentReading is then left unchanged.
            batteryReading.mCurrentNow = Long.parseLong(batteryUevent.currentNow);
            batteryReading.mChargeFull = Long.parseLong(batteryUevent.chargeFull);
            batteryReading.mChargeNow = Long.parseLong(batteryUevent.chargeNow);
        } else if (gotPathTwo) {
            batteryReading = new BatteryReading();
            batteryReading.mTimeStamp = System.currentTimeMillis();
            batteryReading.mCurrentNow = Long.parseLong(batteryUevent.currentNow);
            batteryReading.mChargeFull = Long.parseLong(batteryUevent.capacityFcc);
            batteryReading.mChargeNow = Long.parseLong(batteryUevent.capacityRm);
        }

        // This assignment stores null too, so a file without usable fields clears the previous
        // reading.
        currentReading = batteryReading;
    }

    /**
     * Remaining discharge time in ms. Without sysfs data, it scales a stored full-discharge
     * duration by the current level.
     */
    public long estimateDischargeMillis() {
        // This read sets currentReading, which chooses between the median path and the
        // stored-duration path.
        readSysfsBattery();
        // A zero current cannot give a time, so the stored-duration estimate is used.
        if (currentReading == null || currentReading.mCurrentNow == 0) {
            // Three cases. With no cached estimate and no saved duration, a random seed is used.
            // With a saved duration but no cached estimate, the saved duration is scaled. With a
            // cached estimate, the duration is re-read from prefs and rescaled by the current
            // level.
            if (BatteryState.instance.dischargeEstimateMillis == 0) {
                // This key string must match exactly the one written by the discharge branch of
                // the OffsetHolder handler.
                long savedMillis = BatteryState.instance.prefs.getLong("key_full_dischage_millis", 0);
                if (savedMillis == 0) {
                    int curPercent = (int) BatteryState.instance.batteryStatus.level;
                    // The seed is 9.0 to 9.9 hours and is stored so later calls reuse it. For
                    // example, level 40 and h 9.5 give 40 × 0.01 × 9.5 × 3,600,000 = 13,680,000
                    // ms.
                    float h = 9 + new Random().nextInt(10) * 1f / 10;
                    // The stored value is the full-cycle duration, not the scaled estimate, so
                    // later calls rescale it by the level at that time.
                    BatteryState.instance.prefs.putLong("key_full_dischage_millis", (long) (h * (3600 * 1000)));
                    AsyncLogger.log("\n\n ====== save down random ===" + curPercent + "===", "battery_tick.txt");
                    BatteryState.instance.dischargeEstimateMillis = (long) (curPercent * 0.01f * h * (3600 * 1000));
                } else {
                    // For example, level 40 and a saved 36,000,000 ms give 40 × 0.01 × 36,000,000
                    // = 14,400,000 ms.
                    BatteryState.instance.dischargeEstimateMillis = (long) ((int) BatteryState.instance.batteryStatus.level * 0.01 * savedMillis);
                }
            } else {
                BatteryState.instance.dischargeEstimateMillis = (long) ((int) BatteryState.instance.batteryStatus.level * 0.01f * BatteryState.instance.prefs
                        .getLong("key_full_dischage_millis", 0));
            }
            return BatteryState.instance.dischargeEstimateMillis;
        }
        // This reads sysfs again, so the sample kept is newer than the one tested above.
        pushReading();
        BatteryReading medianReading = Stats.helper.median(recentReadings);
        // Charge over current gives hours, and multiplying first keeps integer precision. abs
        // ignores the sign of the current. For example, 3,600,000 × 2,000,000 / 500,000 =
        // 14,400,000 ms.
        long chargeRemainingMillis = 3600000 * medianReading.mChargeNow / Math.abs(medianReading.mCurrentNow);

        return chargeRemainingMillis;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OffsetHolder offsetHolder) {
        float offsetX = offsetHolder.offsetX;
        float offsetY = offsetHolder.offsetY;
        // This counts only while charging with offsetY above offsetX, and offsetY is logged as the
        // percent.
        if (app.battery2.BatteryMonitor.instance.charging && offsetY > offsetX) {
            BatteryState state = BatteryState.instance;
            int percent = (int) offsetY;
            // The first event only records the start time. Each later one rewrites the full-charge
            // duration as elapsed / marks so far × 100, truncating before the multiply. For
            // example, 1,200,000 ms over 2 marks gives 60,000,000 ms.
            if (BatteryState.chargeMarkCount == 0) {
                AsyncLogger.log("\n\n ====== mark up count=0 ===" + percent + "===", "battery_tick.txt");
                BatteryState.chargeStartMillis = System.currentTimeMillis();
            } else {
                // 平均每 1% 的耗时 × 100
                long fullChargeMillis = (System.currentTimeMillis() - BatteryState.chargeStartMillis) / BatteryState.chargeMarkCount * 100L;
                state.prefs.putLong("key_full_charge_millis", fullChargeMillis);
                AsyncLogger.log("\n\n====== save up measure count=" + BatteryState.chargeMarkCount + "===" + percent + "======", "battery_tick.txt");
            }
            // The counter is incremented only after the division, so the divisor is the number of
            // steps since the start event and is never zero.
            BatteryState.chargeMarkCount++;
            // Posted after every qualifying event, including the first, which only records the
            // start time.
            MainThreadEvent event = new MainThreadEvent();
            MyApplication.eventBus.post(event);
        } else if (!app.battery2.BatteryMonitor.instance.charging && offsetY < offsetX) {
            BatteryState state = BatteryState.instance;
            int percent = (int) offsetHolder.offsetY;
            // Same scheme as charging, stored under the key estimateDischargeMillis reads.
            if (BatteryState.dischargeMarkCount == 0) {
                AsyncLogger.log("\n\n ====== mark down count=0 ===" + percent + "===", "battery_tick.txt");
                BatteryState.dischargeStartMillis = System.currentTimeMillis();
            } else {
                // 平均每 1% 的耗时 × 100
                long fullDischargeMillis = (System.currentTimeMillis() - BatteryState.dischargeStartMillis) / BatteryState.dischargeMarkCount * 100L;
                state.prefs.putLong("key_full_dischage_millis", fullDischargeMillis);
                AsyncLogger.log("\n\n ====== save down measure count= " + BatteryState.dischargeMarkCount + "===" + percent + " ======",
                        "battery_tick.txt");
            }
            // For example, 2,700,000 ms over 3 marks gives 900,000 × 100 = 90,000,000 ms.
            BatteryState.dischargeMarkCount++;
            MainThreadEvent event = new MainThreadEvent();
            MyApplication.eventBus.post(event);
        }
    }

    /**
     * Zeroing both counters makes the next qualifying event start a fresh timing window.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ActiveFlag activeFlag) {
        // The start times are left as they are; the next qualifying event overwrites them, because
        // the counters are now 0.
        BatteryState.chargeMarkCount = 0;
        BatteryState.dischargeMarkCount = 0;
        MainThreadEvent event = new MainThreadEvent();
        MyApplication.eventBus.post(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EmptyHolder emptyHolder) {
        long now = System.currentTimeMillis();
        // lastReportMillis starts at 0, so the first event always passes. After that, reports run
        // at most once per 30 s.
        if (now - lastReportMillis > 30000) {// 自定义刷新频率
            MainThreadEvent event = new MainThreadEvent();
            MyApplication.eventBus.post(event);

            app.battery2.BatteryMonitor batteryStatus = app.battery2.BatteryMonitor.instance;
            long millis = 0;
            // A full battery takes the charging path even when not charging.
            if (batteryStatus.charging || (int) batteryStatus.level == 100) {
                millis = estimateChargeMillis();
                AsyncLogger.log("charging: " + millis + "\n" + Stats.helper.formatDuration(millis) + "\n", "battery_tick.txt");
            } else {
                // read sysfs and update estimation
                millis = estimateDischargeMillis();
                AsyncLogger.log("discharged: " + millis + "\n" + Stats.helper.formatDuration(millis) + "\n", "battery_tick.txt");
            }

            // Updated only when a report actually ran, so skipped events do not push the next
            // report back.
            lastReportMillis = now;
        }
    }

    /**
     * Remaining time in ms shown by the battery screen: the time to full while charging or full
     * (the EmptyHolder rule), else the time until empty.
     */
    public long getRemainingTime() {
        app.battery2.BatteryMonitor batteryStatus = app.battery2.BatteryMonitor.instance;
        // A null monitor takes the discharge path.
        if (batteryStatus != null && (batteryStatus.charging || (int) batteryStatus.level == 100)) {
            return estimateChargeMillis();
        }
        return estimateDischargeMillis();
    }

    /**
     * Remaining time to full in ms. The fallback seed of 4.0 to 5.9 hours is scaled by the missing
     * percent.
     */
    private long estimateChargeMillis() {
        long millis;
        readSysfsBattery();
        // Same rule as the discharge estimate: no reading, or a zero current, falls back to the
        // stored full-charge duration.
        if (currentReading == null || currentReading.mCurrentNow == 0) {
            if (BatteryState.instance.chargeEstimateMillis == 0) {
                long savedMillis = BatteryState.instance.prefs.getLong("key_full_charge_millis", 0);
                if (savedMillis == 0) {
                    int curPercent = (int) BatteryState.instance.batteryStatus.level;
                    // For example, level 40 and h 5.0 give 60 × 0.01 × 5 × 3,600,000 = 10,800,000
                    // ms.
                    float h = 4 + new Random().nextInt(20) * 1f / 10;
                    // As with discharge, the full-cycle seed is saved, and only the scaled value
                    // is cached.
                    BatteryState.instance.prefs.putLong("key_full_charge_millis", (long) (h * (3600 * 1000)));
                    AsyncLogger.log("\n\n ====== save up random ===" + curPercent + "===", "battery_tick.txt");
                    BatteryState.instance.chargeEstimateMillis = (long) ((100 - curPercent) * 0.01f * h * (3600 * 1000));
                } else {
                    // For example, level 75 and a saved 7,200,000 ms give 25 × 0.01 × 7,200,000 =
                    // 1,800,000 ms.
                    BatteryState.instance.chargeEstimateMillis = (long) ((100 - (int) BatteryState.instance.batteryStatus.level) * 0.01 * savedMillis);
                }
            } else {
                BatteryState.instance.chargeEstimateMillis = (long) ((100 - (int) BatteryState.instance.batteryStatus.level) * 0.01f * BatteryState.instance.prefs
                        .getLong("key_full_charge_millis", 0));
            }

            millis = BatteryState.instance.chargeEstimateMillis;
        } else {
            // read sysfs and update estimation
            pushReading();
            BatteryReading medianReading = Stats.helper.median(recentReadings);
            // Missing charge over current, converted to ms. As in the discharge estimate, abs
            // ignores the sign of the current.
            millis = 3600000 * (medianReading.mChargeFull - medianReading.mChargeNow) / Math.abs(medianReading.mCurrentNow);
        }
        return millis;
    }
}
