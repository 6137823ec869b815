/*
 * Static holder for one advertising id string, null until set.
 */
package app.ads;

public class PendingAdIdCache {
    public static String pendingAdId;

    public PendingAdIdCache() {
    }
}
