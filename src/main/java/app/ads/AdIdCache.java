/*
 * Static holder that AdIdFetcher overwrites with each fetched advertising id.
 */
package app.ads;

public class AdIdCache {
    public static String adId;

    public AdIdCache() {
    }
}
