// Stand-in for the ad SDK's manager: there is no controller, so no ad is ever loaded.
package lib.ad.sdk.manager;

import lib.ad.sdk.core.AdController;

public class AdManager {
    public AdController controller;
}
