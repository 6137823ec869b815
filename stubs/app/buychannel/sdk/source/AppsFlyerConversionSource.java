// Stand-in for the AppsFlyer SDK's conversion-data source: there is no AppsFlyer here, so it reports
// that no conversion data is available (the app then settles on organic after its fallback delay).
package app.buychannel.sdk.source;

import android.content.Context;

import java.util.Map;

public class AppsFlyerConversionSource {

    public interface Listener {
        void onConversionDataSuccess(Map<String, Object> data);

        void onConversionDataFail(String error);
    }

    public static void register(Context context, Listener listener) {
        listener.onConversionDataFail("no conversion data");
    }
}
