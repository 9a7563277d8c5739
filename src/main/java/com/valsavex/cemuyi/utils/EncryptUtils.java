/*
 * AES encryption and decryption in ECB mode with PKCS7 padding, using a raw byte key. The static
 * block registers the BouncyCastle provider once, when the class loads. Both methods catch every
 * exception and return null, for example on a key that is not 16, 24 or 32 bytes long.
 */
package com.valsavex.cemuyi.utils;

import java.security.Security;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class EncryptUtils {
    static {
        Security.addProvider(new BouncyCastleProvider());
    }

    public static byte[] encrypt(byte[] data, byte[] key) {
        byte[] encryptedData = null;
        try {
            SecretKey secretKey = new SecretKeySpec(key, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding");
            // Output is padded up to the next multiple of 16 bytes: 20 bytes become 32, and
            // exactly 16 bytes become 32.
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            //根据密码器的初始化方式--加密：将数据加密
            encryptedData = cipher.doFinal(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encryptedData;
    }

    public static byte[] decrypt(byte[] data, byte[] key) {
        byte[] decryptedData = null;
        try {
            SecretKey secretKey = new SecretKeySpec(key, "AES");
            Cipher cipher = null;
            cipher = Cipher.getInstance("AES/ECB/PKCS7Padding");
            //用密钥初始化Cipher对象
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            //正式执行解密操作
            decryptedData = cipher.doFinal(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decryptedData;
    }
}
