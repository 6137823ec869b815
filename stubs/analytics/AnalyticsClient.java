// Stand-in for the analytics SDK client: it has no attribution data (organic) and never calls its
// listeners back.
package analytics;

import analytics.model.AttributionInfo;

public class AnalyticsClient {

    public AttributionInfo getAttributionInfo() {
        return null;
    }

    public void addListener(AttributionListener listener) {
    }
}
