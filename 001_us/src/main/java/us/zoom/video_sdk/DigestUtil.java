/*
 * Hashes a byte array with a named MessageDigest algorithm and returns lowercase hex, two
 * characters per byte; md5 is the MD5 shortcut. An unknown algorithm prints the stack trace and
 * yields an empty string.
 */
package us.zoom.video_sdk;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

public class DigestUtil {
    @NonNull
    public static String md5(@NonNull byte[] input){
        return DigestUtil.digest(input, "MD5");
    }

    @NonNull
    public static String digest(byte[] bytes, String digestName){
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance(digestName);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

        byte[] encryption = md.digest(bytes);

        StringBuffer strBuf = new StringBuffer();
        for (int i = 0; i < encryption.length; i++) {
            // 0xFF & turns the signed byte into 0..255, so -1 gives "ff" and 10 gives "a", which
            // is padded to "0a".
            if (Integer.toHexString(0xFF & encryption[i]).length() == 1) {
                strBuf.append("0").append(Integer.toHexString(0xFF & encryption[i]));
            } else {
                strBuf.append(Integer.toHexString(0xFF & encryption[i]));
            }
        }

        return strBuf.toString();
    }
}
