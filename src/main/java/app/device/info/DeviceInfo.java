/*
 * Base for the device-info records. Its constructor fills the shared fields: creation time,
 * channel, unique and advertising ids, country, and version code and name. Each subclass turns
 * itself into a StatisticEntry through buildEntry. enqueue marks that entry immediate and hands it
 * to the statistics executor as a RealtimeUploadTask, so storing and sending happen off the
 * caller's thread.
 */
package app.device.info;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import app.ads.AdIdCache;
import app.ads.AdIdFetcher;
import app.base.device.DeviceIdUtils;
import app.statistic.StatisticAgent;
import app.statistic.StatisticManager;
import app.statistic.db.StatisticEntry;
import app.statistic.upload.RealtimeUploadTask;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

// 基础设备信息
abstract public class DeviceInfo {

    public String vn; // 应用版本名
    public int ch;
    public String ct; // 创建时间
    public String pi;
    public int pn;
    public String ui;
    public String ai;
    public String vc;
    public String sm;

    public DeviceInfo(Context context) {
        // Creation time is written as yyyy-MM-dd HH:mm:ss in the fixed GMT+8 zone, whatever zone
        // the device uses.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        ct = format.format(new Date());
        pi = StatisticAgent.getInstance().channel;
        ui = DeviceIdUtils.getUniqueId(context);

        // Off the main thread the advertising id is read directly; on it, a background fetch is started instead.
        String advertisingId;
        if (!TextUtils.isEmpty(AdIdCache.adId)) {
            advertisingId = AdIdCache.adId;
        } else if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            AdIdCache.adId = DeviceIdUtils.getAdvertisingId(context);
            if (!TextUtils.isEmpty(AdIdCache.adId)) {
                advertisingId = AdIdCache.adId;
            } else {
                advertisingId = "UNABLE-TO-RETRIEVE";
            }
        } else {
            // The fetch thread gets the application context; this record keeps the placeholder
            // even if that fetch later succeeds.
            Context applicationContext = context.getApplicationContext();
            new Thread(new AdIdFetcher(applicationContext), "getAdvertisingId").start();
            advertisingId = "UNABLE-TO-RETRIEVE";
        }
        ai = advertisingId;

        // Country comes from the SIM's ISO code, lowercased. Any exception while reading it is
        // swallowed, then the default locale's country is tried, and "US" is the last fallback.
        String countryCode = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                countryCode = tm.getSimCountryIso().toLowerCase();
            }
        } catch (Throwable ex) {
        }
        if (countryCode == null || countryCode.equals("")) {
            countryCode = Locale.getDefault().getCountry().toLowerCase();
        }

        sm = TextUtils.isEmpty(countryCode) ? "US" : countryCode;


        // Each package lookup is separate; if it fails, vc stays "0" and vn keeps its fallback
        // text.
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        this.vc = String.valueOf(versionCode);

        String versionName = "unknow version name";
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        this.vn = versionName;
        // ch is parsed from the agent's version string, so a non-numeric value makes
        // Integer.valueOf throw NumberFormatException out of the constructor.
        this.ch = Integer.valueOf(StatisticAgent.getInstance().version);
    }

    abstract public StatisticEntry buildEntry();

    /**
     * Setting immediate stores the row with the flag set, so findByImmediate(true) uploads pick it
     * up.
     */
    public void enqueue() {
        StatisticEntry entry = buildEntry();
        entry.immediate = true;
        StatisticManager.getInstance().executor.submit(new RealtimeUploadTask(entry));
    }

}
