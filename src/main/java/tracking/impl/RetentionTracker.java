/*
 * Tracker that reads device and session ids from the analytics client's attribution data when it
 * exists and is non-empty, and otherwise falls back to the bean from EvsaVanApi. Both the
 * attribution callback and the result callback ignore their argument and make the dispatcher
 * notify its listeners. The dispatcher runs each target as a Task. TrackerHolder provides a lazily
 * created shared instance.
 */
package tracking.impl;

import android.content.Context;

import analytics.AnalyticsClient;
import analytics.AnalyticsProvider;
import analytics.AttributionListener;
import analytics.event.ListenerDispatcher;
import analytics.model.AttributionInfo;

import app.attribution.task.EvsaVanApi;
import app.attribution.task.ResultCallback;

import tracking.Task;
import tracking.Tracker;

public class RetentionTracker implements Tracker, AttributionListener, ResultCallback {
    public Context context;
    public String eventName = "af_retention";
    public CallbackDispatcher listener = new CallbackDispatcher(true);

    /**
     * The fallback passes context, which this class never assigns itself, so it must be set before
     * an id is requested without attribution data.
     */
    public String getDeviceId() {
        AttributionInfo info = ((AnalyticsClient) AnalyticsProvider.instance).getAttributionInfo();
        if (info != null && !info.isEmpty()) {
            return info.deviceId;
        }
        return EvsaVanApi.getBuyChannelBean(context).deviceId;
    }

    /**
     * Uses the same precedence as getDeviceId: attribution data first, then the EvsaVanApi bean.
     */
    public int getSessionId() {
        AttributionInfo info = ((AnalyticsClient) AnalyticsProvider.instance).getAttributionInfo();
        if (info != null && !info.isEmpty()) {
            return info.sessionId;
        }
        return EvsaVanApi.getBuyChannelBean(context).sessionId;
    }

    @Override
    public void onAttribution(AttributionInfo id) {
        this.listener.notifyListeners();
    }

    @Override
    public void onResult(String str) {
        listener.notifyListeners();
    }

    public static class TrackerHolder {
        public static final RetentionTracker INSTANCE = new RetentionTracker();
    }

    /**
     * A target that is not a Task makes notifyListener throw ClassCastException.
     */
    public static class CallbackDispatcher extends ListenerDispatcher {
        public CallbackDispatcher(boolean enabled) {
            super(enabled);
        }

        @Override
        public void notifyListener(Object target, Object[] methodArgs) {
            ((Task) target).execute();
        }
    }
}
