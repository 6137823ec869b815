/*
 * Reads two tables of a ResidueAppDatabase into a map of app names keyed by package and language,
 * and into a list of CacheInfo paths, decrypting one blob column per row with AES. The constructor
 * reverses the static key and iv arrays in place and stores the key as secretKey, so it must run
 * before either loader. Rows that fail to decrypt are skipped, and a loader returns null only when
 * the query gives no cursor.
 */
package app.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import app.clean.model.CacheInfo;
import util.log.Logger;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class ResidueDataProvider extends BaseDataProvider {
    public static ResidueDataProvider instance;

    public ResidueDataProvider(Context context) {
        database = new ResidueAppDatabase(context);

        try {
            keyGenerator = KeyGenerator.getInstance("AES");
            secureRandom = SecureRandom.getInstance("SHA1PRNG");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        reverseBytes(key, iv);
        secureRandom.setSeed(key);
        keyGenerator.init(128, secureRandom);
        keyGenerator.generateKey();
        // This holds a reference to the static key array, not a copy, so any later change to key
        // shows here.
        this.secretKey = key;
    }

    public Map<String, String> loadLangMap() {
        Cursor cursor = database.query("residue_lang_table", null, null, null, null);
        if (cursor == null)
            return null;

        HashMap<String, String> resultMap = new HashMap<>();
        try {
            while (cursor.moveToNext()) {
                // Keys take the form package#lang: pkg_name "com.a" with lang_code "en" gives
                // "com.a#en". A later row with the same pair overwrites the earlier one.
                StringBuilder packageNameBuilder = new StringBuilder().append(cursor.getString(cursor.getColumnIndex("pkg_name")));
                packageNameBuilder.append("#");
                packageNameBuilder.append(cursor.getString(cursor.getColumnIndex("lang_code")));
                byte[] encryptedAppName = cursor.getBlob(cursor.getColumnIndex("app_name"));
                try {
                    resultMap.put(packageNameBuilder.toString(), new String(decryptAes(this.secretKey, encryptedAppName), "UTF-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (OutOfMemoryError error) {
                    Logger.logArgs("kvan", null, new Object[]{"ResidueDataProvider oom"});
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }
        return resultMap;
    }

    public ArrayList<CacheInfo> loadResiduePaths() {
        Cursor cursor = database.query("residue_path_table", null, null, null, null);
        if (cursor == null)
            return null;

        ArrayList<CacheInfo> results = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                CacheInfo cache = new CacheInfo();
                cache.pathId = cursor.getString(cursor.getColumnIndex("path_id"));
                cache.packageName = cursor.getString(cursor.getColumnIndex("pkg_name"));
                byte[] encryptedPath = cursor.getBlob(cursor.getColumnIndex("path"));
                try {
                    String path = new String(decryptAes(this.secretKey, encryptedPath), "UTF-8");
                    // Each row gets a fresh CacheInfo whose pathList holds only this one decrypted
                    // path, which is also copied into path and filePath.
                    cache.pathList.clear();
                    cache.pathList.add(path);
                    cache.path = path;
                    cache.filePath = path;
                    // Only rows that decrypted add an entry, so the list can be shorter than the
                    // table.
                    results.add(cache);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }
        return results;
    }

    public KeyGenerator keyGenerator = null;
    public SecureRandom secureRandom = null;
    public byte[] secretKey;
    public static byte[] key = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    public static byte[] iv = {7, 31, 18, 80, 72, 122, 60, 119, 38, 60, 112, 84, 81, 81, 103, 26};

    // Swaps mirrored bytes of the first array in place, then does the same for the second one
    public static void reverseBytes(byte[] indexes, byte[] someBytes) {
        if (indexes == null)
            return;
        int length = indexes.length;
        // For length 16 the bound is 15 / 2 = 7, so pairs 0-15 through 6-9 swap while indices 7
        // and 8 stay put.
        for (int i = 0; i < (length - 1) / 2; ++i) {
            int a = indexes[i];
            indexes[i] = indexes[length - 1 - i];
            indexes[length - 1 - i] = (byte) a;
        }
        // This call passes null, which hits the check above, so recursion stops after two levels.
        reverseBytes(someBytes, null);
    }

    public static byte[] decryptAes(byte[] key, byte[] cipherText) throws Exception {
        SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
        IvParameterSpec ivSpec = new IvParameterSpec(iv);
        // Any failure here, such as a wrong key or bad padding, surfaces as an exception that both
        // loaders catch per row.
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivSpec);
        byte[] plainText = cipher.doFinal(cipherText);
        return plainText;
    }
}
