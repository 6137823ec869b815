/*
 * Marks a user as organic once it runs, but only when EvsaVanUtil reports neither an old user nor
 * an old APK buy. The subtype is chosen by whether GpVersionChecker reports a non-GP version. The
 * result goes to BuyChannelManager with an unknown channel and source. For old users or old APK
 * buys it does nothing and leaves host.fallbackTask set.
 */
package app.attribution.task;

import app.buychannel.attribution.helper.GpVersionChecker;
import app.sdk.attribution.bean.OrganicSubtype;
import app.sdk.attribution.bean.OrganicType;
import util.log.Logger;
import app.evsavan.util.EvsaVanUtil;

/**
 * 15秒内未返回归因数据时，判定为自然用户
 */
public class OrganicFallbackTask implements Runnable {

    public final AppsFlyerProxy host;

    public OrganicFallbackTask(AppsFlyerProxy host) {
        this.host = host;
    }

    @Override
    public void run() {
        if (!EvsaVanUtil.isOldUser(host.context)) {
            if (!EvsaVanUtil.isOldApkBuy(host.context)) {
                OrganicType userType;
                OrganicSubtype userSubType;
                // Both branches use the organic type; only the subtype differs.
                if (GpVersionChecker.getInstance(host.context).isNonGpVersion()) {
                    userType = OrganicType.organic;
                    userSubType = OrganicSubtype.NOT_GP_ORGNIC;
                    Logger.log("BuyChannelSDK", "[AppsFlyerProxy::upload15Second] 15内，未返回AppsFlyer和GA数据, 没有GA广播和af信息且gp版本≥6.8.24,判定为非GP自然");
                } else {
                    userType = OrganicType.organic;
                    userSubType = OrganicSubtype.GP_ORGNIC;
                    Logger.log("BuyChannelSDK", "[AppsFlyerProxy::upload15Second] 15内，未返回AppsFlyer和GA数据, 没有Ga广播和af信息且gp版本<6.8.24或为gp版本空，判定为GP自然,判定为GP自然");
                }
                // No AppsFlyer or GA data is passed, and the callback is null, so the outcome is
                // not observed here.
                BuyChannelManager.getInstance(host.context).setBuyChannel("unknown_buychannel", BuyChannelManager.ChannelSource.UNKNOWN, userType, userSubType, null, null, null);
                // Clearing the reference leaves LocalDataCheckTask nothing to cancel on its next
                // run.
                host.fallbackTask = null;
            }
        }
    }
}
