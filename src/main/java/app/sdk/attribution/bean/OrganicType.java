package app.sdk.attribution.bean;

/**
 * First-level user type of the buy channel. BuyChannelManager.setBuyChannel switches on the
 * ordinal, so the order matters: apkbuy 0, userbuy 1, organic 2, withCount 3.
 */
public enum OrganicType {
    apkbuy,
    userbuy,
    organic,
    withCount
}
