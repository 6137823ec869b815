/*
 * Runnable that asks its PermissionGuide to toast the notification-access hint string, using the
 * guide it was given at construction.
 */
package app.core.base.common.permission;

import com.at.windfury.cleaner.R;

/**
 * Runs just after the settings screen opens and shows how to grant the permission there.
 */
public class NotificationGuideTask implements Runnable {
    public final PermissionGuide guide;

    public NotificationGuideTask(PermissionGuide guide) {
        this.guide = guide;
    }

    @Override
    public void run() {
        guide.showHint(R.string.permission_hint_notification_access);
    }
}
