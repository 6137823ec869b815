/*
 * Hands AppsFlyer attribution results to BuyChannelManager as a FROM_APPSFLYER buy channel, then
 * records follow-up state in the host's shared preferences from inside the result callback.
 * Success and failure both forward the channel to AppsFlyerProxy.setBuyChannel. A failure forwards
 * it only while the "appfly_upload" flag is still unset. The "associatedObj" entry in the host's
 * preferences tracks the last associated object written here. The task clears the host's
 * pending-upload reference once setBuyChannel returns.
 */
package app.attribution.task;

import app.attribution.callback.AttributionCallback;
import app.sdk.attribution.bean.OrganicSubtype;
import app.sdk.attribution.bean.OrganicType;
import util.log.Logger;
import util.StringUtils;

/**
 * Apps Flyer 上报信息
 */
public class AppsFlyerUploadTask implements Runnable {

    /**
     * Supplies the context, the preferences the callback edits, and the pendingUpload slot cleared
     * at the end of run.
     */
    public final AppsFlyerProxy host;
    public final String buyChannel;
    public final String buyChannelVersion;
    public final String associatedObj;
    public final String appId;
    public final OrganicType organicType;
    public final OrganicSubtype channelType;
    public final String afData;
    public final String gaData;
    public final String extraInfo;

    public AppsFlyerUploadTask(AppsFlyerProxy host, String appId, OrganicType organicType, OrganicSubtype channelType, String afData, String gaData,
                               String associatedObject, String buyChannel, String buyChannelVersion, String extraInfo) {
        this.host = host;
        this.appId = appId;
        this.organicType = organicType;
        this.channelType = channelType;
        this.afData = afData;
        this.gaData = gaData;
        this.associatedObj = associatedObject;
        this.buyChannel = buyChannel;
        this.buyChannelVersion = buyChannelVersion;
        this.extraInfo = extraInfo;
    }

    @Override
    public void run() {
        // All constructor values except the upload-only ones (associated object, buy channel,
        // version, extra info) go straight to the manager. Those four are used only in the
        // callback.
        BuyChannelManager.getInstance(host.context).setBuyChannel(appId, BuyChannelManager.ChannelSource.FROM_APPSFLYER, organicType, channelType, afData, gaData, new AttributionCallback() {
            @Override
            public void onSuccess() {
                // Clearing the flag here means a later failure skips the forwarding branch guarded
                // by it.
                host.prefs.edit().putBoolean("appfly_upload", false).commit();
                // Appending channelType.value and an empty string turns the subtype value into the
                // string argument the proxy expects.
                AppsFlyerProxy.setBuyChannel(host, associatedObj, buyChannel, buyChannelVersion, StringUtils.appendTwo(new StringBuilder(), channelType.value, ""), extraInfo);
                host.prefs.edit().putString("associatedObj", associatedObj).commit();
            }

            @Override
            public void onFailure(String reason) {
                // The flag defaults to true when absent. So the first failure before any success
                // forwards once, then sets it false, and later failures skip this block.
                if (host.prefs.getBoolean("appfly_upload", true)) {
                    AppsFlyerProxy.setBuyChannel(host, associatedObj, buyChannel, buyChannelVersion, StringUtils.appendTwo(new StringBuilder(), channelType.value, ""), extraInfo);
                    host.prefs.edit().putBoolean("appfly_upload", false).commit();
                    Logger.log("BuyChannelSDK", "[EvsaVanSetting::upload45] 上传debug 45协议，保存第一次af的原始数据");
                }
                String obId = host.prefs.getString("associatedObj", null);
                // The null check covers the case where nothing has been stored yet. Writing only
                // on a change avoids a commit when the stored value already matches.
                if ((obId == null) || (!obId.equals(associatedObj))) {
                    host.prefs.edit().putString("associatedObj", associatedObj).commit();
                }
            }
        });
        // This runs after setBuyChannel returns, whether or not the callback has fired yet.
        host.pendingUpload = null;
    }
}
