package app.sdk.attribution.bean;

/**
 * Second-level user type. {@link #type} is the numeric user type the buy tracker uses
 * (2/3 Facebook, 4/6 AdWords; -1 for the rest).
 */
public enum OrganicSubtype {
    FB_AUTO("fb_auto", 2),
    FB_NOTAUTO("fb_notauto", 3),
    ADWORDS_AUTO("adwords_auto", 4),
    ADWORDS_NOTAUTO("adwords_notauto", 6),
    WITHCOUNT_NOT_ORGNIC("withcount_not_organic", -1),
    GP_ORGNIC("gp_organic", -1),
    NOT_GP_ORGNIC("not_gp_organic", -1),
    APK_USERBUY("apk_userbuy", -1);

    public final String value;
    public final int type;

    OrganicSubtype(String value, int type) {
        this.value = value;
        this.type = type;
    }
}
