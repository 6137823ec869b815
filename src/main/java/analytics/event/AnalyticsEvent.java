/*
 * Abstract analytics event that holds a name plus descriptive string fields; each field starts
 * empty except result, which starts as "1".
 */
package analytics.event;

public abstract class AnalyticsEvent extends AnalyticsTask {
    public String eventName = "";
    public String entrance = "";
    public String object = "";
    public String relativeObject = "";
    public String module = "";
    public String tab = "";
    public String position = "";
    public String result = "1";

    public AnalyticsEvent(String eventName) {
        this.eventName = eventName;
    }
}
