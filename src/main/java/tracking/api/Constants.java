/*
 * Exposes the RetentionTracker singleton as a shared Tracker constant, created when first
 * accessed.
 */
package tracking.api;

import tracking.Tracker;
import tracking.impl.RetentionTracker;

public interface Constants {
    Tracker tracker = RetentionTracker.TrackerHolder.INSTANCE;
}
