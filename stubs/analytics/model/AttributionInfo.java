// Stand-in for the analytics SDK's attribution record.
package analytics.model;

public class AttributionInfo {
    public String deviceId;
    public int sessionId;

    public boolean isEmpty() {
        return deviceId == null || deviceId.length() == 0;
    }
}
