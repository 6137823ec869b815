/*
 * Draws an adjustable black tint behind the status bar, lets the content extend under the bar, and
 * pads one view down by the bar height once.
 */
package lib.toolbar.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Makes the status bar transparent (alpha 0..255 of black over the content) and pads the given
 * view by the status bar height, so it sits below the bar.
 */
public class ToolbarHelper {

    public static void setup(Activity activity, int alpha, View offsetView) {
        Window window = activity.getWindow();
        // The translucent flag has to be cleared and the system-bar flag added, or
        // setStatusBarColor has no effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // For example, an alpha of 0 leaves the bar fully clear and 255 makes it solid black.
        window.setStatusBarColor(Color.argb(alpha, 0, 0, 0));
        View decor = window.getDecorView();
        // Adds the layout flags to those already set, so content is laid out under the status bar
        // without dropping other flags.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // The tag marks a view that is already padded, so calling setup again does not add the bar
        // height twice.
        if (offsetView != null && !Boolean.TRUE.equals(offsetView.getTag(com.at.windfury.cleaner.R.id.status_bar_offset))) {
            int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            // When the system has no such dimension, the height is 0 and the padding stays
            // unchanged.
            int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
            offsetView.setPadding(offsetView.getPaddingLeft(), offsetView.getPaddingTop() + height,
                    offsetView.getPaddingRight(), offsetView.getPaddingBottom());
            offsetView.setTag(com.at.windfury.cleaner.R.id.status_bar_offset, Boolean.TRUE);
        }
    }
}
