/*
 * Opens the system live-wallpaper screen with this app's LiveWallpaperService preselected, and
 * checks whether that wallpaper is active.
 */
package app.wallpaper;

import android.app.Activity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;

import com.at.windfury.cleaner.MyApplication;
import com.at.windfury.cleaner.module.wallpaper.LiveWallpaperService;

public class LiveWallpaperHelper {
    public static boolean returnToCaller;

    /**
     * Returns true once an activity has been launched for a result, and false otherwise.
     * returnToCaller is stored before the first attempt, so it is set even when both attempts
     * fail. The generic chooser is tried only when the preselected screen throws and
     * showLiveWallpaperIfPossible is true.
     */
    public static boolean startWallpaperPicker(Activity activity, int requestCode, boolean returnToCaller, boolean showLiveWallpaperIfPossible) {
        LiveWallpaperHelper.returnToCaller = returnToCaller;
        try {
            Intent intent = new Intent();
            intent.setAction("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
            intent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT", new ComponentName(activity.getPackageName(), LiveWallpaperService.class.getCanonicalName()));
            activity.startActivityForResult(intent, requestCode);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            if (!showLiveWallpaperIfPossible) {
                return false;
            }
            // Fall back to the live wallpaper chooser
            try {
                Intent chooserIntent = new Intent("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER");
                chooserIntent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT", new ComponentName(activity.getPackageName(), LiveWallpaperService.class.getCanonicalName()));
                activity.startActivityForResult(chooserIntent, requestCode);
                return true;
            } catch (Exception e2) {
                e2.printStackTrace();
                return false;
            }
        }
    }

    public static boolean isLiveWallpaperSet() {
        // getWallpaperInfo is null for a static image wallpaper, so the method returns true only
        // when the active live wallpaper belongs to this app's package.
        final WallpaperInfo wallpaperInfo = WallpaperManager.getInstance(MyApplication.instance).getWallpaperInfo();
        return wallpaperInfo != null && wallpaperInfo.getPackageName().equals(MyApplication.instance.getPackageName());
    }
}
