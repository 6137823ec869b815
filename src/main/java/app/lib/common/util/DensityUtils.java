/*
 * Reads the system display metrics on every call; adding 0.5f before the int cast rounds to the
 * nearest pixel, e.g. 10dp at density 2.625 gives 26.25 + 0.5 = 26.75, which becomes 26.
 */
package app.lib.common.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Converts dp and sp to pixels with the system display metrics.
 */
public class DensityUtils {

    /**
     * Read once when the class loads, so it does not follow later changes.
     */
    public static int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;

    public static int dpToPx(float dp) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return (int) (dp * metrics.density + 0.5f);
    }

    public static int spToPx(float sp) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return (int) (sp * metrics.scaledDensity + 0.5f);
    }
}
