package app.commerce.sdk.daemon;

import android.content.Context;

/** Stand-in for the commerce SDK (daemon holder): never initialised, so context and resourcesHolder stay null. */
public class DaemonHolder {

    private static final DaemonHolder INSTANCE = new DaemonHolder();

    public Context context;
    public Object resourcesHolder;

    public static DaemonHolder getInstance() {
        return INSTANCE;
    }
}
