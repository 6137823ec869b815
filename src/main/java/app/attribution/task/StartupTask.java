/*
 * Runs startup work driven by a ChannelConfig. It builds InitState, makes sure an advertising id
 * is cached, registers an APK channel for certain limits, and replays a saved referrer. It then
 * schedules the save_version_code alarm with an InitCallback. Every step reads
 * EvsaVanApi.appContext, so that field must be set before run.
 */
package app.attribution.task;

import android.content.Context;
import android.text.TextUtils;
import app.evsavan.util.EvsaVanUtil;
import app.sdk.attribution.bean.OrganicSubtype;
import app.sdk.attribution.bean.OrganicType;
import app.sdk.attribution.data.InitCallback;
import app.sdk.attribution.data.InitState;
import app.buychannel.sdk.referrer.ReferrerStore;
import app.ads.AdIdCache;
import app.ads.AdIdFetcher;
import app.ads.AlarmRegistry;
import util.log.Logger;

public final class StartupTask implements Runnable {

    public final ChannelConfig config;

    public StartupTask(ChannelConfig config) {
        this.config = config;
    }

    @Override public void run() {
        // Built first because the alarm scheduled at the end reads EvsaVanApi.settings, so
        // appContext must already be set.
        EvsaVanApi.settings = InitState.create(EvsaVanApi.appContext);
        Context context = EvsaVanApi.appContext;
        // The ad id comes from the static cache, then from the google_ad_id preference; only if
        // both are empty is AdIdFetcher started on its own thread, so run does not wait for it.
        if (TextUtils.isEmpty(AdIdCache.adId)) {
            AdIdCache.adId = PrefsProvider.get(context).getPrefs(context).getString("google_ad_id", null);
            if (TextUtils.isEmpty(AdIdCache.adId)) {
                new Thread(new AdIdFetcher(context), "getAdvertisingId").start();
            }
        }

        // Only limits from 10000 to 19999 register a channel, so the default of 200 never does; a
        // limit of 12345 gives buychannel_apk_12345. With a null callback, a rejection by
        // setBuyChannel goes unreported.
        if (this.config.limit > 9999 && this.config.limit < 20000) {
            String channel = "buychannel_apk_" + this.config.limit;
            BuyChannelManager.getInstance(EvsaVanApi.appContext).setBuyChannel(channel, BuyChannelManager.ChannelSource.FROM_CLIENT, OrganicType.apkbuy, OrganicSubtype.APK_USERBUY, null, null, null);
        }

        Context referrerContext = EvsaVanApi.appContext;
        String referrer = ReferrerStore.getInstance(referrerContext).prefs.getString("referrer_data", "");
        Logger.log("BuyChannelSDK", "[GaReceiverHelper::analyseGa] 取出存在暂存本地的referrer:" + referrer);
        // An empty stored referrer, which is also the default when none was saved, is skipped.
        if (!TextUtils.isEmpty(referrer)) {
            EvsaVanUtil.handleFirstReferrer(referrerContext, referrer);
        }

        InitState state = EvsaVanApi.settings;
        AlarmRegistry.getInstance(state.context).getAlarm("save_version_code").schedule(18542, 3600000L, 28800000L, true, new InitCallback(state));
    }
}
