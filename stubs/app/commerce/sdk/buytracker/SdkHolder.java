package app.commerce.sdk.buytracker;

import android.content.Context;

/** Stand-in for the commerce SDK (buy tracker holder): never initialised, so context is null and the channel 0. */
public class SdkHolder {

    private static final SdkHolder INSTANCE = new SdkHolder();

    public Context context;
    public final Config config = new Config();

    public static SdkHolder getInstance() {
        return INSTANCE;
    }

    public static class Config {
        public int channel;
    }
}
