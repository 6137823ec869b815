/*
 * Wires a PermissionItemLayout to its child views and handles taps on its status icon. The
 * constructor looks up each required view by id and keeps the status icon's view so its listener
 * can be removed later. On a tap the listener reads the target's callback and key at that moment
 * and casts the callback to PermissionGuideLayout.PermissionGuideListener. If the PermissionGuide
 * reports the key as not granted, it starts the matching request. unbind clears every field once,
 * and a second call throws.
 */
package com.at.windfury.cleaner.permission;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.at.windfury.cleaner.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.at.windfury.cleaner.module.residue.view.ItemLoadingView;

import app.core.base.common.UiHandler;
import app.core.base.common.permission.LockScreenGuideTask;
import app.core.base.common.permission.NotificationGuideTask;
import app.core.base.common.permission.PermissionGuide;
import app.core.base.common.permission.ToastGuideTask;

public class PermissionItemLayout_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    public PermissionItemLayout target;

    /**
     * Kept separately because unbind nulls target.mStatusView but still needs this view to drop
     * its click listener.
     */
    public View statusClickView;

    public PermissionItemLayout_ViewBinding(PermissionItemLayout target, View source) {
        this.target = target;

        target.mIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIcon'", ImageView.class);
        View view;
        // Lookup and cast are split so the uncast View can be stored in statusClickView for
        // unbind.
        view = Utils.findRequiredView(source, 2131296373, "field 'mStatusView' and method 'onClick'");
        target.mStatusView = Utils.castView(view, 2131296373, "field 'mStatusView'", ImageView.class);
        statusClickView = view;
        // The debouncing listener drops rapid repeat clicks before doClick runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Callback and key are read at click time, so a later setPermission changes what a
                // tap does without rebinding.
                PermissionItemLayout.PermissionActions actions = target.callback;
                if (actions != null) {
                    String key = target.permissionKey;
                    PermissionGuideLayout.PermissionGuideListener listener = (PermissionGuideLayout.PermissionGuideListener) actions;
                    PermissionGuide guide = listener.guideLayout.permissionGuide;
                    // A tap on an already granted permission does nothing.
                    if (!guide.isGranted(key)) {
                        switch (key) {
                            case "toast_permission":
                                guide.requestToastPermission();
                                // For toast, lock screen and notification access, a guide task
                                // runs on UiHandler 100 ms after the request call; auto boot,
                                // background protect and call ringtone post no task.
                                UiHandler.postDelayed(new ToastGuideTask(guide), 100L);
                                break;
                            case "auto_boot_permission":
                                guide.requestAutoBootPermission();
                                break;
                            case "background_protect_permission":
                                guide.requestBackgroundProtectPermission();
                                break;
                            case "show_in_lock_screen_permission":
                                guide.requestLockScreenPermission();
                                UiHandler.postDelayed(new LockScreenGuideTask(guide), 100L);
                                break;
                            // This key and the next can be requested here, although setPermission
                            // sets no title, tip or icon for them.
                            case "notification_access_permission":
                                guide.requestNotificationAccess();
                                UiHandler.postDelayed(new NotificationGuideTask(guide), 100L);
                                break;
                            case "call_ringtone_permission":
                                guide.requestCallRingtonePermission();
                                break;
                            // Any other key does nothing.
                            default:
                                break;
                        }
                    }
                }
            }
        });
        target.mTitleVew = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleVew'", TextView.class);
        target.mTipView = Utils.findRequiredViewAsType(source, 2131296721, "field 'mTipView'", TextView.class);
        target.mProgressView = Utils.findRequiredViewAsType(source, 2131296605, "field 'mProgressView'", ItemLoadingView.class);
    }

    @Override
    public void unbind() {
        // Copied to a local so the view fields can still be cleared after this.target is nulled.
        PermissionItemLayout target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mIcon = null;
        target.mStatusView = null;
        target.mTitleVew = null;
        target.mTipView = null;
        target.mProgressView = null;

        // Removing the listener drops the anonymous class's captured reference to the target
        // layout.
        statusClickView.setOnClickListener(null);
        statusClickView = null;
    }
}
