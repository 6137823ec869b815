package app.ads;

/**
 * data ecapsulation of Advertising Identifier
 */
public final class AdIdInfo {

    // advertising id
    public final String adId;

    public AdIdInfo(String adId, boolean adTypeAbled) {
        this.adId=adId;
    }
}
