package app.commerce.statistic;

import android.content.Context;

/** Stand-in for the commerce SDK (statistic utils): no client id. */
public class CommerceUtil {

    public static String getClientId(Context context) {
        return null;
    }
}
