/*
 * A plain holder filled by PrefsProvider.loadOrganicInfo: type comes from the matched subtype's
 * type field and channel from the stored user_type name.
 */
package app.buychannel.sdk.bean;

/**
 * The saved buy channel as the buy tracker reads it (EvsaVanUtil.isOld*): type is the numeric
 * user type (2/3 Facebook, 4/6 AdWords, -1 otherwise), channel the OrganicType name.
 */
public class BuyInfo {

    public int type;
    public String channel;

    public BuyInfo(int type, String channel) {
        this.type = type;
        this.channel = channel;
    }

    @Override
    public String toString() {
        return "BuyInfo{type=" + type + ", channel=" + channel + "}";
    }
}
