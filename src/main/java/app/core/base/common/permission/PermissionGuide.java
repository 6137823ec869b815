/*
 * For each permission key, one method reports whether it is granted and another opens the matching
 * settings page from the given Activity. Every request goes through open, which falls back to the
 * app's details page when the target screen cannot start. Below API 23 most checks report granted
 * and most requests go straight to that details page. showHint toasts a message to go with the
 * screen just opened.
 */
package app.core.base.common.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

/**
 * Reads the grant state of the permissions the guide lists and opens the system screen where the
 * user grants each one. The keys are those of PermissionItemLayout.
 */
public class PermissionGuide {

    public static final String TOAST = "toast_permission";
    public static final String AUTO_BOOT = "auto_boot_permission";
    public static final String BACKGROUND_PROTECT = "background_protect_permission";
    public static final String LOCK_SCREEN = "show_in_lock_screen_permission";
    public static final String NOTIFICATION_ACCESS = "notification_access_permission";
    public static final String CALL_RINGTONE = "call_ringtone_permission";

    public final Activity activity;

    public PermissionGuide(Activity activity) {
        this.activity = activity;
    }

    /**
     * The state the system reports now: toasts need notifications enabled; auto boot is the boot
     * broadcast permission; background protection is the battery-optimization exemption; showing
     * over the lock screen is the overlay permission; notification access is an enabled listener;
     * the ringtone needs write-settings access. Unknown keys count as granted.
     */
    public boolean isGranted(String key) {
        Context context = activity;
        // A switch on a String compares with equals, so a null key throws NullPointerException.
        switch (key) {
            case TOAST:
                return NotificationManagerCompat.from(context).areNotificationsEnabled();
            case AUTO_BOOT:
                // RECEIVE_BOOT_COMPLETED is a normal permission, granted at install whenever the
                // manifest declares it.
                return ContextCompat.checkSelfPermission(context, Manifest.permission.RECEIVE_BOOT_COMPLETED)
                        == PackageManager.PERMISSION_GRANTED;
            case BACKGROUND_PROTECT:
                // isIgnoringBatteryOptimizations, canDrawOverlays and canWrite exist only from API
                // 23, which is why older releases return true early.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    return true;
                }
                PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                // A missing PowerManager counts as not granted.
                return pm != null && pm.isIgnoringBatteryOptimizations(context.getPackageName());
            case LOCK_SCREEN:
                return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
            case NOTIFICATION_ACCESS:
                return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
            case CALL_RINGTONE:
                return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(context);
            default:
                return true;
        }
    }

    public void requestToastPermission() {
        // ACTION_APP_NOTIFICATION_SETTINGS with EXTRA_APP_PACKAGE needs API 26; older releases get
        // the details page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
            open(intent);
        } else {
            openAppDetails();
        }
    }

    public void requestAutoBootPermission() {
        openAppDetails();
    }

    public void requestBackgroundProtectPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Opens the general battery-optimization list, not a page for this package.
            open(new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS));
        } else {
            openAppDetails();
        }
    }

    public void requestLockScreenPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            open(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, packageUri()));
        } else {
            openAppDetails();
        }
    }

    public void requestNotificationAccess() {
        // The system-wide listener list is opened on every release, with no version check.
        open(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
    }

    public void requestCallRingtonePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            open(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, packageUri()));
        } else {
            openAppDetails();
        }
    }

    /**
     * Tells the user, over the settings screen just opened, what to switch on there.
     */
    public void showHint(int messageId) {
        // Uses the application context, so the toast is not tied to the activity's window.
        Toast.makeText(activity.getApplicationContext(), messageId, Toast.LENGTH_LONG).show();
    }

    public Uri packageUri() {
        // Package com.example.app gives package:com.example.app.
        return Uri.parse("package:" + activity.getPackageName());
    }

    public void openAppDetails() {
        open(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri()));
    }

    /**
     * A screen the device lacks falls back to the app's details page.
     */
    public void open(Intent intent) {
        // A device without the requested screen throws ActivityNotFoundException here, and the
        // user lands on the details page instead.
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            // Ends the recursion: if the details page itself fails, the error is dropped rather
            // than retried.
            if (!Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(intent.getAction())) {
                openAppDetails();
            }
        }
    }
}
