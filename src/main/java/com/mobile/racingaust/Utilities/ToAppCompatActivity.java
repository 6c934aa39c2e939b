/*
 * Checks the SHA-1 of the app's package name against a fixed hex digest, and Open throws if they
 * differ.
 */
package com.mobile.racingaust.Utilities;

import android.content.Context;

import java.security.MessageDigest;

public class ToAppCompatActivity {
    /**
     * Set by Open; s reads it, so Open must be called before s.
     */
    static Context context ;
    // Aborts when the SHA-1 of the package name is not the expected one
    public static void Open(Context context) {
        ToAppCompatActivity.context = context;

        if (!s().equals("9ba454f5f80dad5c6ed3f8d46c3e99a28524fc50")){
            throw new RuntimeException("");
        }
    }

    /**
     * Writes two lowercase hex characters per byte, high nibble first; for byte -1, the masks give
     * 15 and 15, which become "ff".
     */
    private static String toHex(byte[] bytes) {
        StringBuilder buffer = new StringBuilder();
        for (byte b: bytes)
            for (int j = 0, half = (b >>> 4) & 0x0f;;
                 half = b & 0x0f, j++) {
                buffer.append((char) (half < 10 ? '0' + half : 'a' + half - 10));
                if (j >= 1)
                    break;
            }
        return buffer.toString();
    }
    /**
     * Hashes the package name, encoded as ISO-8859-1, with SHA-1 and returns 40 hex characters
     * from the 20-byte digest.
     */
    public static String s(){
        byte[] hash = null;
        try {
            String packageName = context.getApplicationContext().getPackageName();
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            byte[] bytes = packageName.getBytes("iso-8859-1");
            digest.update(bytes, 0, bytes.length);
            hash = digest.digest();
        }catch (Exception e){

        }
        return toHex(hash);
    }
}
