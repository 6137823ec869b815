// Stand-in for the buy-channel SDK's Play Store version check: no Play Store here, so the install
// counts as a Google Play one (GP organic).
package app.buychannel.attribution.helper;

import android.content.Context;

public class GpVersionChecker {

    private static final GpVersionChecker INSTANCE = new GpVersionChecker();

    public static GpVersionChecker getInstance(Context context) {
        return INSTANCE;
    }

    public boolean isNonGpVersion() {
        return false;
    }
}
