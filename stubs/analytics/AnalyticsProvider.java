// Stand-in for the analytics SDK's entry point: its instance is the no-data AnalyticsClient.
package analytics;

public class AnalyticsProvider {
    public static Object instance = new AnalyticsClient();
}
