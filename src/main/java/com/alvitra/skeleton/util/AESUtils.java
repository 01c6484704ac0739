/*
 * Encrypts and decrypts strings with AES in ECB mode with PKCS5 padding. The UTF-8 bytes of a
 * string key are used directly as the key, and the ciphertext travels as Base64 without line
 * breaks. Both public operations catch every exception, print it and return null.
 */
package com.alvitra.skeleton.util;

import android.util.Base64;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AESUtils {

    private final static String TAG = "AESUtils";
    private final static String KEY_ALGORITHM = "AES";
    private final static Charset CHARSET_UTF8 = StandardCharsets.UTF_8;
      private static String CIPHER_ALGORITHM = "AES/ECB/PKCS5Padding"; // 默认的加密算法

    /**
     * 加密
     * @param key  加密key
     * @param content 需要加密的内容
     * @return base64 编码的密文, 失败时为 null
     */
    public static String encrypt( String key, String content){
        try {
            // AES needs the key's UTF-8 length to be 16, 24 or 32 bytes; with any other length,
            // init throws and the method returns null.
            SecretKeySpec skey = new SecretKeySpec(key.getBytes(CHARSET_UTF8), KEY_ALGORITHM);
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, skey );
            byte[] ENCRYPTED = cipher.doFinal( content.getBytes(CHARSET_UTF8) );
            return base64Encode(ENCRYPTED);
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }

    }


    /**
     * 解密
     * @param key 解密key
     * @param content 需要解密的内容
     * @return 明文, 失败时为 null
     */
    public static String decrypt ( String key , String content ){
        try {
            // Decoding happens first, so malformed Base64 also lands in the catch block and yields
            // null.
            byte [] encrypted = base64Decode(content);

            SecretKeySpec skey = new SecretKeySpec(key.getBytes(CHARSET_UTF8), KEY_ALGORITHM);
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            cipher.init(Cipher.DECRYPT_MODE, skey );

            // doFinal strips the PKCS5 padding; a wrong key usually shows up here as a padding
            // exception, which gives null.
            byte[] DECRYPTED = cipher.doFinal( encrypted );
            return new String(DECRYPTED,CHARSET_UTF8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 使用base64 将二进制转换为字符串
     */
    public static String base64Encode(byte[] bytes) {
        // NO_WRAP keeps the output on one line with no trailing newline, matching the flag used
        // when decoding.
        return (Base64.encodeToString(bytes, Base64.NO_WRAP));
    }

    /**
     * 将字符串转换为二进制 用于解密
     */
    private static byte[] base64Decode(String base64Code) {
        return Base64.decode(base64Code, Base64.NO_WRAP);
    }

}
