/*
 * Records a purchase-attribution channel for the install, accepting or rejecting each request by
 * the user-type ordinal and by flags read through EvsaVanUtil, and storing accepted data through
 * PrefsProvider. For some accepted types it also resets the stored check times, cancels a pending
 * alarm and any earlier check task, and posts a ServerCheckTask to the main handler after 15
 * seconds. That task clears serverCheckTask when it runs, so the field marks a check that is still
 * waiting.
 */
package app.attribution.task;

import android.content.Context;
import app.evsavan.util.EvsaVanUtil;
import app.sdk.attribution.bean.EvsaVanBean;
import app.sdk.attribution.bean.OrganicSubtype;
import app.sdk.attribution.bean.OrganicType;
import app.attribution.callback.AttributionCallback;
import app.ads.AlarmRegistry;
import app.looper.AsyncExecutor;
import util.log.Logger;

/**
 * BuySdk管理类
 */
public class BuyChannelManager {

    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully built
     * manager.
     */
    public static volatile BuyChannelManager instance;

    public Context context;
    public Runnable serverCheckTask;

    /**
     * 转化来源
     */
    public enum ChannelSource {
        FROM_GA,
        FROM_APPSFLYER,
        FROM_CLIENT,
        UNKNOWN,
        FROM_OLD_USER
    }

    public BuyChannelManager(Context context) {
        // Keeps the application context rather than the caller's, so the singleton does not hold
        // an Activity passed in here; a null context stays null.
        this.context = context != null ? context.getApplicationContext() : null;
    }

    /**
     * Only the context from the first call is used; later calls return the same manager whatever
     * context they pass.
     */
    public static BuyChannelManager getInstance(Context context) {
        if (instance == null) {
            synchronized (BuyChannelManager.class) {
                if (instance == null) {
                    instance = new BuyChannelManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * APP端接口设置买量渠道,正常流程首次保存
     *
     * @param channelCode 渠道ID
     * @param source      渠道来源(GA,AppsFlyer,Client)
     * @param userType    用户类型
     * @param userSubType 用户子类型
     */
    public void setBuyChannel(String channelCode,
                              BuyChannelManager.ChannelSource source,
                              OrganicType userType,
                              OrganicSubtype userSubType, String campaign, String tags,
                              AttributionCallback callback) {
        PrefsProvider provider = PrefsProvider.get(context);
        // With a null type or subtype nothing happens at all, not even a callback.
        if (userType != null && userSubType != null) {
            // branches follow the declaration order of OrganicType
            switch (userType.ordinal()) {
                // Any ordinal outside 0 to 3 is rejected through onFailure(null).
                default:
                    if (callback != null) callback.onFailure(null);
                    return;
                case 1:
                    // A rejection reports onFailure(null) directly, while an accepted request
                    // hands the callback on to saveBuyChannel instead.
                    if (EvsaVanUtil.isOldApkBuy(context) || EvsaVanUtil.isOldFbAdTw(context)) {
                        if (callback != null) callback.onFailure(null);
                        return;
                    } else {
                        //是新用户
                        boolean isCacheWithCount = false;

                        // The cached-bean test runs only when isOldFbAdTw is true or the subtype
                        // is none of the four FB or ADWORDS subtypes; otherwise the request goes
                        // straight to the save.
                        if (EvsaVanUtil.isOldFbAdTw(context) ||
                                !(userSubType.equals(OrganicSubtype.FB_AUTO) ||
                                userSubType.equals(OrganicSubtype.FB_NOTAUTO) ||
                                userSubType.equals(OrganicSubtype.ADWORDS_AUTO) ||
                                userSubType.equals(OrganicSubtype.ADWORDS_NOTAUTO))) {
                            EvsaVanBean cacheBean = PrefsProvider.get(context).getEvsaVanBean();
                            if (cacheBean != null && cacheBean.type.equals("withCount")) {
                                Logger.log("buychannelsdk", "[EvsaVanUtil::isOldWithCount] 缓存中，已经保存了带量:" + cacheBean.toString());
                                isCacheWithCount = true;
                            }

                            // When that test runs, the save goes ahead only if the cache already
                            // holds a withCount bean, there is no buy info, or the user is an old
                            // organic one.
                            if (!isCacheWithCount && !EvsaVanUtil.hasNoBuyInfo(context) && !EvsaVanUtil.isOldOrganic(context)) {
                                if (callback != null) callback.onFailure(null);
                                return;
                            }
                        }
                        //write channel data.
                        provider.saveBuyChannel(channelCode, source, userType, userSubType, callback, campaign, tags);
                        Logger.log("BuyChannelSDK", "[EvsaVanSetting::setBuyChannel] setBuyChannel\u3000success,userType:" + userType.toString());
                    }
                    break;
                case 2:
                    // Ordinal 2 saves only over absent buy info or old organic data, and starts
                    // the server check only for the subtype whose name is WITHCOUNT_NOT_ORGNIC.
                    if (EvsaVanUtil.hasNoBuyInfo(context) || EvsaVanUtil.isOldOrganic(context)) {
                        provider.saveBuyChannel(channelCode, source, userType, userSubType, callback, campaign, tags);
                        Logger.log("BuyChannelSDK", "[EvsaVanSetting::setBuyChannel] setBuyChannel\u3000success,userType:" + userType.toString());

                        if (userSubType.toString().equals("WITHCOUNT_NOT_ORGNIC")) {
                            scheduleServerCheck(userType);
                        }

                    } else if (callback != null) callback.onFailure(null);
                    break;
                case 3:
                    // Ordinal 3 requires old organic data, and after saving it always schedules
                    // the server check.
                    if (EvsaVanUtil.isOldOrganic(context)) {
                        provider.saveBuyChannel(channelCode, source, userType, userSubType, callback, campaign, tags);
                        scheduleServerCheck(userType);
                        Logger.log("BuyChannelSDK", "[EvsaVanSetting::setBuyChannel] setBuyChannel\u3000success,userType:" + userType.toString());
                    } else if (callback != null) callback.onFailure(null);
                    break;
                case 0:
                    // Ordinal 0 saves with no checks, whatever was stored before.
                    provider.saveBuyChannel(channelCode, source, userType, userSubType, callback, campaign, tags);
                    Logger.log("BuyChannelSDK", "[EvsaVanSetting::setBuyChannel] setBuyChannel\u3000success,userType:" + userType.toString());
                    break;
            }
        }
    }

    /**
     * check is withcount or not after delay 15s
     */
    public final void scheduleServerCheck(OrganicType userType) {
        //default of first timestamp=0
        PrefsProvider.get(context).prefs.edit().putLong("first_check_time", 0L).commit();
        // Both timestamps are written with commit, which writes synchronously, so they are already
        // zero when the delayed task is posted.
        PrefsProvider.get(context).prefs.edit().putLong("last_check_time", 0L).commit();
        // Cancels alarm 1999 of the buy_channel_sdk registry before the new check is queued.
        AlarmRegistry.getInstance(context).getAlarm("buy_channel_sdk").cancel(1999);
        Logger.log("BuyChannelSDK", "[EvsaVanSetting::setBuyChannel] 新数据为自然或非自然带量，去服务器进行检查:" + userType.toString());
        //启动服务器校验
        if (serverCheckTask != null) {
            AsyncExecutor.getInstance().cancel(serverCheckTask);
            serverCheckTask = null;
        }
        // Only one ServerCheckTask is tracked at a time; the task sets this field back to null
        // itself when it runs after the 15000 ms delay.
        serverCheckTask = new ServerCheckTask(this);
        AsyncExecutor.getInstance().mainHandler.postDelayed(serverCheckTask, 15000L);
        if (Logger.enabled) {
            Logger.log("BuyChannelSDK", "[EvsaVanSetting::startUserTagTask] 延迟15s启动server-check");
        }
    }
}
