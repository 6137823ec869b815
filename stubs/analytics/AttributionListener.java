// Stand-in for the analytics SDK's attribution listener type.
package analytics;

import analytics.model.AttributionInfo;

public interface AttributionListener {
    void onAttribution(AttributionInfo info);
}
