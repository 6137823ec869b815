package app.attribution.task;

import android.content.Context;
import app.sdk.attribution.bean.EvsaVanBean;
import app.sdk.attribution.data.InitState;
import util.log.Logger;

/**
 * BuySdk对外发布API
 */
public class EvsaVanApi {

    /**
     * StartupTask reads this, so it must be assigned before that task runs.
     */
    public static Context appContext;

    public static boolean initialized;

    public static InitState settings;

    /**
     * 获取BuyChannel渠道信息
     */
    public static EvsaVanBean getBuyChannelBean(Context context) {
        // Never returns null. With nothing stored, an empty EvsaVanBean is returned, so callers
        // test its fields instead.
        EvsaVanBean bean = PrefsProvider.get(context).getEvsaVanBean();
        if (Logger.enabled && bean != null) {
            Logger.log("BuyChannelSDK", "获取buyChannel,[EvsaVanApi::getBuyChannelBean] EvsaVanBean:" + bean.toString());
        }
        if (bean == null) {
            bean = new EvsaVanBean();
        }
        return bean;
    }
}
