// Stand-in for the ad SDK's AdCloseEvent. The stand-in SDK never posts it.
package lib.ad.sdk.core.event;

public class AdCloseEvent {
}
