/*
 * Static helpers that hash or sign a string and return the digest as text: HMAC-SHA1, HMAC-SHA256
 * and SHA-256 in Base64, and MD5 as lower-case hex. The methods are independent and keep no state.
 */
package com.alvitra.skeleton.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SignatureException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class SignUtils {

    /**
     * Key and text are encoded as UTF-8; checked crypto failures are rethrown as
     * SignatureException, while a null argument throws NullPointerException.
     */
    public static String HmacSHA1Encrypt(String encryptText, String encryptKey) throws SignatureException {
        byte[] rawHmac = new byte[0];

        try {
            byte[] keyBytes = encryptKey.getBytes("UTF-8");
            SecretKeySpec signingKey = new SecretKeySpec(keyBytes, "HmacSHA1");
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(signingKey);
            rawHmac = mac.doFinal(encryptText.getBytes("UTF-8"));
        } catch (InvalidKeyException e) {
            throw new SignatureException("InvalidKeyException:" + e.getMessage());
        } catch (NoSuchAlgorithmException e) {
            throw new SignatureException("NoSuchAlgorithmException:" + e.getMessage());
        } catch (UnsupportedEncodingException e) {
            throw new SignatureException("UnsupportedEncodingException:" + e.getMessage());
        }

        // Base64.DEFAULT wraps lines and ends with a newline, so the 20-byte MAC becomes 28
        // characters plus a line break; callers comparing signatures must match or trim that.
        return Base64.encodeToString(rawHmac, Base64.DEFAULT);
    }

    public static final String MD5(String s) {
        char[] hexDigits = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

        try {
            // getBytes() uses the platform default charset.
            byte[] btInput = s.getBytes();
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            mdInst.update(btInput);
            byte[] md = mdInst.digest();
            int j = md.length;
            char[] str = new char[j * 2];
            int k = 0;

            for (int i = 0; i < j; ++i) {
                byte byte0 = md[i];
                // The byte is sign-extended to int, but shifting by 4 and masking with 15 still
                // keeps only the high nibble: 0xA3 gives 'a' then '3'. The 16-byte digest
                // therefore becomes 32 lower-case hex characters.
                str[k++] = hexDigits[byte0 >>> 4 & 15];
                str[k++] = hexDigits[byte0 & 15];
            }

            return new String(str);
        } catch (Exception e) {
            // Any failure, including a null input, returns null.
            return null;
        }
    }

    public static String SHA256(String text) {
        String base64 = "";

        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(text.getBytes());
            byte[] by = digest.digest();
            // Flag 2 is NO_WRAP, so the 32-byte digest becomes 44 characters with no line breaks;
            // if SHA-256 is unavailable, base64 keeps its empty initial value.
            base64 = Base64.encodeToString(by, 2);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return base64;
    }

    public static String Hmac256(String text, String key) {
        byte[] digest = new byte[0];

        try {
            Mac sha256_HMAC = Mac.getInstance("HmacSHA256");
            SecretKeySpec secret_key = new SecretKeySpec(key.getBytes(), "HmacSHA256");
            sha256_HMAC.init(secret_key);
            digest = sha256_HMAC.doFinal(text.getBytes());
        } catch (NoSuchAlgorithmException | InvalidKeyException e) {
            e.printStackTrace();
        }

        // Flag 2 is NO_WRAP, giving 44 characters for a 32-byte MAC; if the Mac cannot be set up,
        // the empty digest yields an empty string instead of an exception.
        return Base64.encodeToString(digest, 2);
    }
}
