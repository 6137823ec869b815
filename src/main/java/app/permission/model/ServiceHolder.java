/*
 * A plain carrier posted with the accessibility service; the no-argument form leaves service null
 * to signal that the service is gone.
 */
package app.permission.model;

import android.accessibilityservice.AccessibilityService;

/**
 * Event: the accessibility service connected (service set) or went away (service null).
 */
public class ServiceHolder {
    public AccessibilityService service;

    public ServiceHolder() {
    }

    public ServiceHolder(AccessibilityService service) {
        this.service = service;
    }
}
