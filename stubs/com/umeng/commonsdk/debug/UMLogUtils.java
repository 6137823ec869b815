// Stand-in for Umeng's debug log helper: no Umeng debug page exists here, so the text is kept as it is.
package com.umeng.commonsdk.debug;

public class UMLogUtils {
    public static String makeUrl(String text) {
        return text;
    }
}
