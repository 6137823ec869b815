// Stand-in for the ad SDK's core: it holds a manager whose controller never loads or shows an ad.
package lib.ad.sdk.core.config;

import lib.ad.sdk.manager.AdManager;

public class AdCore {
    public static Object instance = new AdManager();
}
