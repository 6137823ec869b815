/*
 * Gives the clean-rule tables a single decoding entry point: decode passes a key and an encrypted
 * blob to ResidueDataProvider.decryptAes and returns the resulting bytes, letting any exception
 * from that call through.
 */
package app.database;

import android.content.Context;

/**
 * Decodes the encoded path blobs of the clean-rule tables with the residue database's cipher. The
 * key is hidden (zeroed), as in ResidueDataProvider.
 */
public class ByteCodec {
    public static ByteCodec instance;
    public final byte[] key = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    public final Context context;

    public ByteCodec(Context context) {
        this.context = context;
    }

    public static byte[] decode(byte[] key, byte[] data) throws Exception {
        return ResidueDataProvider.decryptAes(key, data);
    }
}
