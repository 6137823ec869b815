/*
 * Reschedules the periodic check from the last stored check time and replaces any pending organic
 * fallback with a fresh one posted 15 seconds later. It may also replay AppsFlyer conversion data
 * saved in the host's preferences through host.analyseAfData. The fallback reference lives on the
 * shared host, so each run cancels the previous task before posting its own.
 */
package app.attribution.task;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import app.buychannel.attribution.helper.SharedPrefsHolder;
import app.looper.AsyncExecutor;
import util.log.Logger;
import util.StringUtils;

/**
 * 本地数据检查
 */
public class LocalDataCheckTask implements Runnable {

    public final AppsFlyerProxy host;

    public LocalDataCheckTask(AppsFlyerProxy host) {
        this.host = host;
    }

    @Override
    public void run() {
        long lastCheckTime = PrefsProvider.get(host.context).prefs.getLong("last_check_time", 0);
        long deltaTime = System.currentTimeMillis() - lastCheckTime;
        long delay = 8 * 60 * 60 * 1000L;
        // Example: a last check 3 h ago gives delta 3 h, so the delay becomes 8 − 3 = 5 h. A
        // missing timestamp defaults to 0, making delta the full epoch time, so the delay stays
        // the full 8 h.
        if (deltaTime <= delay) {
            delay = delay - deltaTime;
        }
        SharedPrefsHolder.getInstance(host.context).clearLastCheck();
        SharedPrefsHolder.getInstance(host.context).scheduleCheck(delay);
        Logger.log("BuyChannelSDK", "check定时器");
        // Cancelling first keeps repeated runs from stacking several fallback tasks on the worker
        // handler.
        if (host.fallbackTask != null) {
            AsyncExecutor.getInstance().cancel(host.fallbackTask);
            host.fallbackTask = null;
        }
        host.fallbackTask = new OrganicFallbackTask(host);
        Logger.log("BuyChannelSDK", "[AppsFlyerProxy::upload15Second] 15内，未返回AppsFlyer和GA数据, 则判断为自然用户");
        // 15 * 1000 = 15000 ms, which matches the 15-second window in the log message.
        AsyncExecutor.getInstance().workerHandler.postDelayed(host.fallbackTask, 15 * 1000);
        // Stored AppsFlyer data is replayed only when conversionDataReceived is false. An empty stored
        // string skips it.
        if (!host.conversionDataReceived) {
            String afData = host.prefs.getString("apps_flyer_data", "");
            if (!TextUtils.isEmpty(afData)) {
                String message = StringUtils.concatStrings("[AppsFlyerProxy::analyseAfLocalData] 取出暂存本地的AppsFlyer原始数据:", afData);
                Logger.log("BuyChannelSDK", message);

                try {
                    HashMap<String, Object> params = new HashMap<>();
                    try {
                        JSONObject jsonObject = new JSONObject(afData);
                        Iterator<String> iterator = jsonObject.keys();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            // Values keep their org.json types (nested objects stay JSONObject)
                            // rather than being converted to maps.
                            params.put(key, jsonObject.get(key));
                        }
                    } catch (JSONException e) {
                        // A malformed string is only logged. analyseAfData still runs with
                        // whatever keys were copied before the error, possibly none.
                        e.printStackTrace();
                    }
                    host.analyseAfData(params);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
