/*
 * When run, asks the PermissionGuide it was given to show the toast hint string; the guide is the
 * task's only state.
 */
package app.core.base.common.permission;

import com.at.windfury.cleaner.R;

/**
 * Runs just after the settings screen opens and shows how to grant the permission there.
 */
public class ToastGuideTask implements Runnable {
    public final PermissionGuide guide;

    public ToastGuideTask(PermissionGuide guide) {
        this.guide = guide;
    }

    @Override
    public void run() {
        guide.showHint(R.string.permission_hint_toast);
    }
}
