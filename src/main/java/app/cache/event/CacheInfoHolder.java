/*
 * Wraps one AppInfo in a final field so it can be delivered to event subscribers.
 */
package app.cache.event;

import app.clean.model.AppInfo;

/** Posted when the sizes of a newly installed package have loaded. */
public class CacheInfoHolder {
    public final AppInfo info;

    public CacheInfoHolder(AppInfo info) {
        this.info = info;
    }
}
