// Stand-in for the Play install-referrer client: there is no Play Store here, so it reports no
// referrer (nothing is stored; the app's referrer rules see none).
package app.buychannel.sdk.source;

import android.content.Context;

public class InstallReferrerSource {

    public interface Listener {
        /** The raw (url-encoded) referrer, or null when none is known. */
        void onReferrer(String referrer);
    }

    public static void request(Context context, Listener listener) {
        listener.onReferrer(null);
    }
}
