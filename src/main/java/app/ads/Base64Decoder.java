/*
 * Decodes Base64 text into a string using the platform default charset, which can differ between
 * devices.
 */
package app.ads;

import android.util.Base64;

import java.nio.charset.Charset;

public class Base64Decoder {
    public static final Charset charset = Charset.defaultCharset();

    public  static String decodeBase64(String base64EncodedString) {
        byte[] bytes = Base64.decode(base64EncodedString, Base64.DEFAULT);
        return new String(bytes, charset);

    }
}
