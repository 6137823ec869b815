/*
 * The single store for the buy-channel result, kept in the buy_channel_sdk prefs. saveBuyChannel
 * writes all channel fields in one synchronous commit and then reports success. getEvsaVanBean,
 * loadOrganicInfo and fetchChannel read those fields back. The user_type key marks that a channel
 * was saved: both loaders return null without it.
 */
package app.attribution.task;

import android.content.Context;
import android.content.SharedPreferences;

import app.attribution.callback.AttributionCallback;
import app.buychannel.sdk.bean.BuyInfo;
import app.sdk.attribution.bean.EvsaVanBean;
import app.sdk.attribution.bean.OrganicSubtype;
import app.sdk.attribution.bean.OrganicType;

/**
 * The buy-channel store: the "buy_channel_sdk" prefs hold the saved channel (channel code,
 * source, user type and subtype, campaign, tags) next to the SDK's own keys
 * (google_ad_id, first_check_time, last_check_time, old_user_msg).
 */
public class PrefsProvider {

    /**
     * Created by get; getInstance is only another name for the same call.
     */
    public static PrefsProvider instance;

    public final SharedPreferences prefs;

    public PrefsProvider(Context context) {
        // Uses the application context, so the singleton keeps no reference to an Activity.
        this.prefs = context.getApplicationContext().getSharedPreferences("buy_channel_sdk", Context.MODE_PRIVATE);
    }

    public static PrefsProvider get(Context context) {
        if (instance == null) {
            synchronized (PrefsProvider.class) {
                if (instance == null) {
                    instance = new PrefsProvider(context);
                }
            }
        }
        return instance;
    }

    public static PrefsProvider getInstance(Context context) {
        return get(context);
    }

    /**
     * The context argument is ignored; every caller gets the shared prefs.
     */
    public SharedPreferences getPrefs(Context context) {
        return prefs;
    }

    /**
     * Stores the channel, then reports success.
     */
    public void saveBuyChannel(String channelCode, BuyChannelManager.ChannelSource source, OrganicType userType,
                               OrganicSubtype userSubType, AttributionCallback callback, String campaign, String tags) {
        // userType and userSubType must not be null, because name() is called on them. A null
        // source stores null, which removes the channel_source key. Because commit is synchronous,
        // readers that run after this method returns see the new values.
        prefs.edit()
                .putString("buy_channel", channelCode)
                .putString("channel_source", source != null ? source.name() : null)
                .putString("user_type", userType.name())
                .putString("user_subtype", userSubType.name())
                .putString("campaign", campaign)
                .putString("tags", tags)
                .commit();
        // The callback runs only after the write has finished, on the caller's thread.
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /** The saved channel, or null when none was saved. */
    public EvsaVanBean getEvsaVanBean() {
        // user_type alone decides whether a bean is returned; the other fields may still be null.
        String type = prefs.getString("user_type", null);
        if (type == null) {
            return null;
        }
        EvsaVanBean bean = new EvsaVanBean();
        bean.type = type;
        bean.subtype = prefs.getString("user_subtype", null);
        bean.channel = prefs.getString("buy_channel", null);
        bean.source = prefs.getString("channel_source", null);
        bean.campaign = prefs.getString("campaign", null);
        bean.tags = prefs.getString("tags", null);
        return bean;
    }

    /** The saved channel with its numeric user type, or null when none was saved. */
    public BuyInfo loadOrganicInfo() {
        String type = prefs.getString("user_type", null);
        if (type == null) {
            return null;
        }
        int code = -1;
        String subtype = prefs.getString("user_subtype", null);
        // The stored name is matched against every subtype, and a missing or unknown name leaves
        // code at -1. For example, a stored "FB_AUTO" yields FB_AUTO.type.
        for (OrganicSubtype s : OrganicSubtype.values()) {
            if (s.name().equals(subtype)) {
                code = s.type;
            }
        }
        // The BuyInfo channel field receives the user type name, not the buy_channel code.
        return new BuyInfo(code, type);
    }

    /** Hands the saved channel code (null when none) to callback. */
    public void fetchChannel(ResultCallback callback) {
        // The callback runs synchronously on the calling thread.
        callback.onResult(prefs.getString("buy_channel", null));
    }
}
