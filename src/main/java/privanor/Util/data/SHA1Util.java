/*
 * Turns text into a short fixed digest: UTF-8 bytes go through SHA-1 and come out Base64-encoded
 * on one line.
 */
package privanor.Util.data;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA-1 digest of a UTF-8 string, as Base64 without line breaks.
 */
public class SHA1Util {

    public static String sha1(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            byte[] bytes = digest.digest(text.getBytes(Charset.forName("UTF-8")));
            // The 20 digest bytes always give a 28-character string that ends in one '='.
            return Base64.encodeToString(bytes, Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-1, so this path is not expected; it is rethrown
            // unchecked so callers need no catch.
            throw new IllegalStateException(e);
        }
    }
}
