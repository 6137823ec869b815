package app.sdk.attribution.bean;

/**
 * The saved buy channel as the app reads it (EvsaVanApi.getBuyChannelBean).
 */
public class EvsaVanBean {

    /** OrganicType name: "apkbuy", "userbuy", "organic", "withCount". */
    public String type;
    /** OrganicSubtype name. */
    public String subtype;
    public String channel;
    public String source;
    public String campaign;
    public String tags;
    public String deviceId;
    public int sessionId;

    @Override
    public String toString() {
        return "EvsaVanBean{type=" + type + ", subtype=" + subtype + ", channel=" + channel + ", source=" + source
                + ", campaign=" + campaign + ", tags=" + tags + "}";
    }
}
