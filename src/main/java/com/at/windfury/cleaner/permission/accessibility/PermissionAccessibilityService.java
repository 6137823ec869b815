/*
 * An accessibility service that hands each accessibility event to a single static listener and
 * announces its own connection state. onServiceConnected stores the service in
 * AccessibilityHelper, posts a ServiceHolder carrying it on the app event bus and sends an
 * analytics event. onUnbind clears the helper and posts an empty ServiceHolder, so subscribers can
 * tell a connect from a disconnect.
 */
package com.at.windfury.cleaner.permission.accessibility;

import android.accessibilityservice.AccessibilityService;
import android.content.Intent;
import android.view.accessibility.AccessibilityEvent;

import com.at.windfury.cleaner.MyApplication;

import analytics.umeng.UmengEvent;
import app.permission.guide.AccessibilityHelper;
import app.permission.model.ServiceHolder;
import util.log.Logger;

public class PermissionAccessibilityService extends AccessibilityService {
    public interface AccessibilityEventListener {
        void handleEvent(AccessibilityEvent event);
    }

    /**
     * Static and process-wide: only one listener is held, and assigning it replaces the previous
     * one.
     */
    public static AccessibilityEventListener listener;

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        Logger.debug("PermissionGuide", new Object[]{"onAccessibilityEvent", event});
        // Read once into a local so a concurrent reset to null between the check and the call
        // cannot cause a null dereference.
        AccessibilityEventListener current = listener;
        if (current != null) {
            current.handleEvent(event);
        }
    }

    @Override
    public void onInterrupt() {
    }

    @Override
    public void onServiceConnected() {
        AccessibilityHelper.getInstance().service = this;
        MyApplication.eventBus.post(new ServiceHolder(this));
        new UmengEvent("a000_accessibility_service").send(MyApplication.instance);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        AccessibilityHelper.getInstance().service = null;
        MyApplication.eventBus.post(new ServiceHolder());
        return super.onUnbind(intent);
    }

}
