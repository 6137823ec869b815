package app.commerce.sdk.buytracker.product.security.crypto;

import android.util.Base64;

/** Stand-in for the commerce SDK (Base64 helper): android.util.Base64 without line breaks. */
public class Base64Util {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
