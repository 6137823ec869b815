package app.commerce.statistic;

/** Stand-in for the commerce SDK (statistic request): a plain record, never sent. */
public class StatRequest {
    public final CommerceClient client;
    public final String data;
    public final int priority;
    public final String url;
    public final int logId;
    public final int funId;

    public StatRequest(CommerceClient client, String data, int priority, String url, int logId, int funId) {
        this.client = client;
        this.data = data;
        this.priority = priority;
        this.url = url;
        this.logId = logId;
        this.funId = funId;
    }
}
