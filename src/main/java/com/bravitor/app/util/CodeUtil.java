/*
 * Encrypts and decrypts strings with DES in ECB mode with PKCS5 padding, keyed by the bytes of the
 * static KEY, and carries ciphertext as text through the project's Base64 class. Encode and Decode
 * only reverse each other while KEY holds the same value for both calls.
 */
package com.bravitor.app.util;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CodeUtil {
    /**
     * Public and mutable, so assigning it changes the key for every later Encode and Decode call.
     */
    public static String KEY = "YOUR_KEY";

    /**
     * 加密
     *
     * @param encryptString 待加密的字符串
     */
    public static String Encode(String encryptString) {
        byte[] encryptedData = null;

        try {
            // getBytes() with no charset uses the platform default, which is UTF-8 on Android, for
            // both the key and the plaintext.
            SecretKeySpec key = new SecretKeySpec((KEY).getBytes(), "DES");
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] byteSource = null;

            // A null input yields an empty string rather than an error, even though the cipher has
            // already been set up.
            if (encryptString == null) {
                return "";
            }

            byteSource = encryptString.getBytes();

            encryptedData = cipher.doFinal(byteSource);

            if (encryptedData == null) {
                return "";
            }
        } catch (Exception e) {
            // Any crypto failure, such as a bad key or an unavailable algorithm, is rethrown
            // unchecked with the cause's text, so callers never see a checked exception.
            throw new RuntimeException(" CodeUtil Encode" + e.toString());
        }

        // Padding rounds up to 8-byte blocks: 5 plaintext bytes give 8 ciphertext bytes, and 8
        // give 16.
        return Base64.encode(encryptedData);
    }

    /**
     * 解密
     *
     * @param decryptString 待解密的字符串
     */
    public static String Decode(String decryptString) {
        if (decryptString == null) {
            return "";
        }

        // Base64 decoding runs outside the try, so an error from it is not wrapped into the
        // RuntimeException below.
        byte[] byteMi = Base64.decode(decryptString);
        byte[] decryptedData = null;
        try {
            SecretKeySpec key = new SecretKeySpec(KEY.getBytes(), "DES");
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            // A wrong key or altered text normally fails the padding check here and surfaces as a
            // RuntimeException.
            decryptedData = cipher.doFinal(byteMi);
        } catch (Exception e) {
            throw new RuntimeException(" CodeUtil Decode" + e.toString());
        }

        if (decryptedData == null) {
            return "";
        }
        return new String(decryptedData);
    }
}
