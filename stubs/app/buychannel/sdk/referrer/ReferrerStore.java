package app.buychannel.sdk.referrer;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Stand-in for the buy-channel SDK (install referrer store): keeps the referrer it is given in the "referrer_data" prefs;
 * nothing is sent anywhere.
 */
public class ReferrerStore {

    private static ReferrerStore instance;

    public final SharedPreferences prefs;

    private ReferrerStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("referrer_data", Context.MODE_PRIVATE);
    }

    public static synchronized ReferrerStore getInstance(Context context) {
        if (instance == null) {
            instance = new ReferrerStore(context);
        }
        return instance;
    }

    /** The utm_source parameter of a decoded referrer ("a=b&utm_source=c"), or null. */
    public String resolveUtmSource(String referrer) {
        return referrer == null ? null : Uri.parse("?" + referrer).getQueryParameter("utm_source");
    }

    public void saveReferrer(String utmSource, String referrer) {
        prefs.edit().putString("utm_source", utmSource).putString("referrer", referrer).apply();
    }

    public void saveRawReferrer(String referrer) {
        prefs.edit().putString("raw_referrer", referrer).apply();
    }
}
