/*
 * Encodes the string as UTF-8, digests it with the platform MD5 MessageDigest and writes the 16
 * bytes as 32 lower-case hex characters; a null input yields an empty string, not a digest.
 */
package huya.com.libcommon.utils;

import java.security.MessageDigest;

/**
 * Lower-case hex MD5 digests.
 */
public class Md5Util {

    public static String MD5(String text) {
        return text == null ? "" : toHex(digest(text.getBytes(java.nio.charset.StandardCharsets.UTF_8)));
    }

    static byte[] digest(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // The 0xf mask removes the sign extension of negative bytes; e.g. byte 0xA3 (-93)
            // shifted gives -6, masked 10, so the digits are a and 3.
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
