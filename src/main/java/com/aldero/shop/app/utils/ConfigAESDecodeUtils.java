/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, carrying the ciphertext
 * as Base64 text. Both directions take the key and IV as strings and return null on any failure.
 */
package com.aldero.shop.app.utils;

import Decoder.BASE64Decoder;
import Decoder.BASE64Encoder;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class ConfigAESDecodeUtils {
    private static final String TAG = ConfigAESDecodeUtils.class.getSimpleName();

    
    /**
     * AES加密
     * @param content  需要加密内容
     * @param password 加密密码
     * @param iv       初始化向量
     */
    public static String encrypt(String content, String password,String iv){
        try{
            // The key is password.getBytes() in the platform default charset, so it must encode to
            // 16, 24 or 32 bytes.
            SecretKeySpec key = new SecretKeySpec(password.getBytes(), "AES");//设置加密key
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");//"算法/模式/补码方式"
            // CBC needs the IV to be exactly 16 bytes.
            cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv.getBytes()));//使用加密模式初始化
            byte[] result = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
            return new BASE64Encoder().encode(result);
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns MD5Utils.encode16 of a fixed seed string, so every call gives the same key.
     */
    public static String getAesEncryptKey() {
        String weiDaoKey = "YOUR_AES_KEY_SEED";
        return MD5Utils.encode16(weiDaoKey);
    }

    /**
     * AES解密
     * @param content 待解密内容
     * @param password    解密密钥
     * @return 解密后内容
     */
    public static String decrypt(String content, String password,String iv){
        try{
            SecretKeySpec key = new SecretKeySpec(password.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");//"算法/模式/补码方式"
            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(iv.getBytes()));//使用解密模式初始化

            BASE64Decoder decoder = new BASE64Decoder();
            // The input must be Base64 text from encrypt. A wrong key, a wrong IV or altered
            // ciphertext usually makes doFinal throw on the padding, and the method then returns
            // null.
            byte[] base64Bytes = decoder.decodeBuffer(content);

            byte[] result = cipher.doFinal(base64Bytes);
            return   new String(result, StandardCharsets.UTF_8);
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }
}
