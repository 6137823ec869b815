// Stand-in for the ad SDK's controller type; the stand-in manager never creates one.
package lib.ad.sdk.core;

public class AdController {
}
