package app.commerce.sdk.buytracker.net.channel.bean.model;

/** Stand-in for the commerce SDK (buy tracker referrer record): type -1 is organic. */
public class ReferrerInfo {
    public int type = -1;
    public String source;
    public String campaign;
}
