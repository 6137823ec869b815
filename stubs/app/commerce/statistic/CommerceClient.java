package app.commerce.statistic;

import android.content.Context;

/** Stand-in for the commerce SDK (statistic upload client): sends nothing; every request is dropped. */
public class CommerceClient {

    private static final CommerceClient INSTANCE = new CommerceClient();

    public static CommerceClient getInstance(Context context) {
        return INSTANCE;
    }

    public void upload(StatRequest request) {
    }

    public void uploadStatistic(int logId, int funId, String entrance, String data, String extra) {
    }
}
