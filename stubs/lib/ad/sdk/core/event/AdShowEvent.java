// Stand-in for the ad SDK's AdShowEvent. The stand-in SDK never posts it.
package lib.ad.sdk.core.event;

public class AdShowEvent {
}
