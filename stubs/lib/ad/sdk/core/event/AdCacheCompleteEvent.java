// Stand-in for the ad SDK's AdCacheCompleteEvent. The stand-in SDK never posts it.
package lib.ad.sdk.core.event;

public class AdCacheCompleteEvent {
}
