package app.commerce.sdk.buytracker.product.security.crypto;

/** Stand-in for the commerce SDK (HMAC algorithm names): the JCA names. */
public enum HmacAlgorithm {
    HMAC_SHA_256("HmacSHA256");

    public final String algorithm;

    HmacAlgorithm(String algorithm) {
        this.algorithm = algorithm;
    }
}
