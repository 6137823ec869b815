/*
 * Holds a fixed list of 45 Android package names in one public array.
 */
package app.db.schema;

public class PresetAppList {
    /**
     * final fixes only the reference. As with any Java array, code can still overwrite elements,
     * and every other reader of this shared array would then see the change. The entries are not
     * sorted, so a lookup has to scan them rather than binary search.
     */
    public static final String[] packageNames = {"com.snapchat.android", "com.facebook.katana", "com.twitter.android", "jp.naver.line.android", "com.chatous.pointblank", "com.badoo.mobile", "com.sgiggle.production", "co.vine.android", "com.instagram.android", "com.ss.android.article.master", "com.aol.mobile.aolapp", "com.cnn.mobile.android.phone", "com.foxnews.android", "com.mobilesrepublic.appy", "com.google.android.apps.genie.geniewidget", "com.yahoo.mobile.client.android.atom", "flipboard.app", "com.zumobi.msnbc", "com.skype.raider", "com.facebook.orca", "com.google.android.apps.messaging", "com.whatsapp", "com.tencent.mobileqq", "com.tencent.mm", "com.google.android.dialer", "com.google.android.gm", "com.google.android.deskclock", "com.jb.emoji.gokeyboard", "com.jb.gosms", "com.gau.go.launcherex", "com.gau.go.launcherex.gowidget.weatherwidget", "com.jiubang.goscreenlock", "com.jb.security", "com.jiubang.alock", "com.jb.safebox", "com.gau.go.launcherex.gowidget.gopowermaster", "com.zeroteam.zerolauncher", "com.jiubang.fastestflashlight", "com.jb.zcamera", "com.jb.godialer", "com.ubercab", "com.linkedin.android", "kik.android", "com.viber.voip", "com.google.android.talk"};
}
