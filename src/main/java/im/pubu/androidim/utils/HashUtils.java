package im.pubu.androidim.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Password digests: the server receives the SHA-256 of a password, never the password itself.
 */
public final class HashUtils {

    /**
     * SHA-256 of the UTF-8 bytes as 64 lower-case hex characters.
     */
    public static String sha256Hex(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // Every Java platform has SHA-256 and UTF-8.
            throw new IllegalStateException(e);
        }
    }
}
