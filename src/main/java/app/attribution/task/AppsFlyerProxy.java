/*
 * Receives AppsFlyer conversion data, stores it and turns it into a buy-channel user type. start
 * registers this object as the conversion listener and posts the local-data check to the
 * AsyncExecutor worker handler. A successful callback sets conversionDataReceived, saves the raw
 * map as JSON and passes a copy to analyseAfData. analyseAfData cancels any pending fallback
 * before posting the upload task to the same handler, so only one result goes out per run. The
 * appsflyer_data prefs hold both the raw JSON and the af_* keys written by setBuyChannel.
 */
package app.attribution.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import app.buychannel.sdk.source.AppsFlyerConversionSource;
import app.looper.AsyncExecutor;
import app.sdk.attribution.bean.OrganicSubtype;
import app.sdk.attribution.bean.OrganicType;
import util.log.Logger;

/**
 * The AppsFlyer conversion handler of the buy-channel code. {@link #start} asks the conversion
 * source for data and queues {@link LocalDataCheckTask} (replay of stored data, the 15 s organic
 * fallback). Conversion data is kept in the "appsflyer_data" prefs and classified by
 * {@link #classify}; the result goes to BuyChannelManager through {@link AppsFlyerUploadTask}.
 */
public class AppsFlyerProxy implements AppsFlyerConversionSource.Listener {

    /**
     * Created lazily by getInstance; the field is public, so reading it directly skips the lock.
     */
    public static AppsFlyerProxy instance;

    public final Context context;
    public final SharedPreferences prefs;
    /** The pending upload of the conversion result; cleared once it ran. */
    public Object pendingUpload;
    /** The pending organic fallback (posted by LocalDataCheckTask). */
    public Runnable fallbackTask;
    /** Set while conversion data of this run is being handled: stored data is then not replayed. */
    public boolean conversionDataReceived;

    public AppsFlyerProxy(Context context) {
        this.context = context.getApplicationContext();
        // One prefs file holds both the raw conversion JSON and the af_* channel keys.
        this.prefs = this.context.getSharedPreferences("appsflyer_data", Context.MODE_PRIVATE);
    }

    public static synchronized AppsFlyerProxy getInstance(Context context) {
        if (instance == null) {
            // Only the first caller's context is used; later calls return the same object whatever
            // context they pass.
            instance = new AppsFlyerProxy(context);
        }
        return instance;
    }

    public void start() {
        AppsFlyerConversionSource.register(context, this);
        // The check is posted rather than run, so it runs on the worker thread after start has
        // returned.
        AsyncExecutor.getInstance().workerHandler.post(new LocalDataCheckTask(this));
    }

    @Override
    public void onConversionDataSuccess(Map<String, Object> data) {
        // The flag is set before anything else in this handler, so a stored-data check that runs
        // afterwards sees it.
        conversionDataReceived = true;
        // commit writes synchronously, so the raw data is on disk before classification starts.
        prefs.edit().putString("apps_flyer_data", new JSONObject(data).toString()).commit();
        // A copy is passed, so later changes to the source's map do not reach the upload task.
        analyseAfData(new HashMap<>(data));
    }

    @Override
    public void onConversionDataFail(String error) {
        Logger.log("BuyChannelSDK", "[AppsFlyerProxy::onConversionDataFail] " + error);
    }

    /**
     * The user subtype of AppsFlyer conversion data: af_status "Organic" (or none) is organic;
     * otherwise media_source "Facebook Ads" is Facebook and "googleadwords_int" AdWords (self-served
     * when af_channel is set), anything else a non-organic install with count.
     */
    public static OrganicSubtype classify(Map<String, Object> data) {
        // String.valueOf(null) gives "null", which is why the null test reads the raw value rather
        // than status.
        String status = String.valueOf(data.get("af_status"));
        if (data.get("af_status") == null || "Organic".equalsIgnoreCase(status)) {
            return OrganicSubtype.GP_ORGNIC;
        }
        // The match is a case-insensitive substring test. For example, media_source "Facebook Ads"
        // with af_channel set gives FB_AUTO, "googleadwords_int" without af_channel gives
        // ADWORDS_NOTAUTO, and any other source gives WITHCOUNT_NOT_ORGNIC.
        String media = data.get("media_source") == null ? "" : String.valueOf(data.get("media_source"));
        // Only the key's presence counts, so an empty af_channel value still means auto.
        boolean auto = data.get("af_channel") != null;
        if (media.toLowerCase().contains("facebook")) {
            return auto ? OrganicSubtype.FB_AUTO : OrganicSubtype.FB_NOTAUTO;
        }
        if (media.toLowerCase().contains("googleadwords")) {
            return auto ? OrganicSubtype.ADWORDS_AUTO : OrganicSubtype.ADWORDS_NOTAUTO;
        }
        return OrganicSubtype.WITHCOUNT_NOT_ORGNIC;
    }

    /** The user type that goes with a subtype. */
    public static OrganicType typeOf(OrganicSubtype subtype) {
        // classify never returns NOT_GP_ORGNIC or APK_USERBUY. The default branch maps the four
        // Facebook and AdWords subtypes to userbuy.
        switch (subtype) {
            case GP_ORGNIC:
            case NOT_GP_ORGNIC:
                return OrganicType.organic;
            case WITHCOUNT_NOT_ORGNIC:
                return OrganicType.withCount;
            case APK_USERBUY:
                return OrganicType.apkbuy;
            default:
                return OrganicType.userbuy;
        }
    }

    /** Classifies conversion data and hands the result on; the organic fallback is then not needed. */
    public void analyseAfData(HashMap<String, Object> data) {
        OrganicSubtype subtype = classify(data);
        // The fallback is cancelled before the upload is posted, so the organic fallback cannot
        // report a second result after real data has arrived.
        if (fallbackTask != null) {
            AsyncExecutor.getInstance().cancel(fallbackTask);
            fallbackTask = null;
        }
        // A missing value stays null instead of becoming the string "null".
        String campaign = data.get("campaign") == null ? null : String.valueOf(data.get("campaign"));
        String media = data.get("media_source") == null ? null : String.valueOf(data.get("media_source"));
        String afData = new JSONObject(data).toString();
        // The source label is the media source, or "organic" when the media source is missing or
        // empty, as it is for most organic installs.
        AppsFlyerUploadTask task = new AppsFlyerUploadTask(this, TextUtils.isEmpty(media) ? "organic" : media, typeOf(subtype), subtype,
                afData, null, campaign, media, String.valueOf(System.currentTimeMillis()), null);
        // pendingUpload is set on the calling thread before the task is posted to the worker.
        pendingUpload = task;
        AsyncExecutor.getInstance().workerHandler.post(task);
    }

    /** Keeps the AppsFlyer side of the saved channel. */
    public static void setBuyChannel(AppsFlyerProxy proxy, String associatedObj, String buyChannel, String version, String channelType, String extra) {
        // All five keys go into one edit, and commit writes them synchronously, so they are saved
        // together.
        proxy.prefs.edit()
                .putString("af_associated_obj", associatedObj)
                .putString("af_buy_channel", buyChannel)
                .putString("af_buy_channel_version", version)
                .putString("af_channel_type", channelType)
                .putString("af_extra", extra)
                .commit();
    }
}
