/*
 * Base type for analytics work: each subclass sends itself using an Android Context.
 */
package analytics.event;

import android.content.Context;

public abstract class AnalyticsTask {

    public abstract void send(Context context);

}
