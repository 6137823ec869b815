package app.commerce.sdk.buytracker.product;

import android.content.Context;

/** Stand-in for the commerce SDK (product ids): no product configured, so the ids are 0. */
public class ProductInfo {

    private static final ProductInfo INSTANCE = new ProductInfo();

    public int funId;
    public int extraFunId;

    public static ProductInfo getInstance(Context context) {
        return INSTANCE;
    }
}
