/*
 * Carries the affected package's AppInfo to subscribers in a final field.
 */
package app.cache.event;

import app.clean.model.AppInfo;

/** Posted when a package was enabled or disabled. */
public class CacheReport {
    public final AppInfo info;

    public CacheReport(AppInfo info) {
        this.info = info;
    }
}
