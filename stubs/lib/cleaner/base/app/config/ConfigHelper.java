// Stand-in for the remote-config SDK: no config is fetched, so the state is the default (0).
package lib.cleaner.base.app.config;

public class ConfigHelper {
    public static int getState() {
        return 0;
    }
}
