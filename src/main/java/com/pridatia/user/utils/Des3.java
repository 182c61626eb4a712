package com.pridatia.user.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 3DES (DESede/CBC/PKCS5Padding) encoder for the values the server decodes: phones, passwords,
 * member ids. Key and IV are shared with the server.
 */
public class Des3 {
    private static final String SECRET_KEY = "pridatia-user-3des-key!!";
    private static final String IV = "01234567";
    private static final String ENCODING = "UTF-8";

    /**
     * Returns the Base64 text (no line wraps) of the encrypted UTF-8 bytes, or "" if encryption
     * fails.
     */
    public static String encode(String plainText) {
        try {
            // DESedeKeySpec takes the first 24 key bytes and throws if there are fewer, which ends
            // in "".
            DESedeKeySpec spec = new DESedeKeySpec(SECRET_KEY.getBytes(ENCODING));
            Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DESede").generateSecret(spec),
                    new IvParameterSpec(IV.getBytes(ENCODING)));
            // NO_WRAP leaves out the line breaks the DEFAULT flag would insert.
            return Base64.encodeToString(cipher.doFinal(plainText.getBytes(ENCODING)), Base64.NO_WRAP);
        } catch (Exception e) {
            // Callers get "" instead of an exception, and a null plainText also ends here.
            return "";
        }
    }
}
