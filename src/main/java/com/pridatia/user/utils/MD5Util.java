package com.pridatia.user.utils;

import java.security.MessageDigest;

/**
 * MD5 of the request signature text.
 */
public class MD5Util {

    /**
     * Lower-case hex MD5 of the UTF-8 bytes of s, or "" if the digest fails.
     */
    public static String GetMD5Code(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns a signed byte into 0..255 so each byte gives two hex digits, e.g.
                // -1 becomes "ff".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
