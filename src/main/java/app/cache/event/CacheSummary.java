/*
 * Hands the updated package's AppInfo to subscribers through one final field.
 */
package app.cache.event;

import app.clean.model.AppInfo;

/** Posted when the sizes of a replaced (updated) package have loaded. */
public class CacheSummary {
    public final AppInfo info;

    public CacheSummary(AppInfo info) {
        this.info = info;
    }
}
