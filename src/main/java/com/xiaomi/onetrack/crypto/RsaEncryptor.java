/*
 * Encrypts bytes with an RSA public key: either a built-in key stored as Base64 text, or a key the
 * caller passes as X.509-encoded bytes. Both paths build the key with KeyFactory, set up a Cipher
 * in encrypt mode, and return null after logging when any step throws.
 */
package com.xiaomi.onetrack.crypto;

import android.os.Build;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA公钥加密工具类
 *
 */
public class RsaEncryptor {
    public static final String ALGORITHM = null;
    private static final String TRANSFORM = null;
    private static final String KEY_NAME = null;
    private static final String PREFIX = null;
    private static final String SUFFIX = null;

    /**
     * 加密Bytes数据
     *
     * @param data 待加密数据
     * @return 通过公钥加密后的数据，失败时为null
     * @throws Exception
     */
    public static byte[] encryptWithDefaultKey(byte[] data) throws Exception {
        byte[] encryptedData = null;
        try {
            // The built-in key is Base64 text, so it goes through decodePublicKey and not
            // parsePublicKey.
            RSAPublicKey publicKey = decodePublicKey(HexDecryptUtils.decrypt(new byte[]{}, 228));
            Cipher cipher = Cipher.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 174), Base64DecryptUtils.decrypt(new byte[]{}, 122));
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            // RSA encrypts a single block, so data longer than the key size and padding allow
            // makes doFinal throw, which ends in a null result.
            encryptedData = cipher.doFinal(data);
        } catch (Exception e) {
            Logger.error(Logger.formatTag(Base64DecryptUtils.decrypt(new byte[]{}, 96)), HexDecryptUtils.decrypt(new byte[]{}, 39), e);
        }
        return encryptedData;
    }

    /**
     * Expects raw encoded key bytes, not Base64, and is used by encryptWithKey.
     */
    private static RSAPublicKey parsePublicKey(byte[] keyData) throws Exception {
        // x.509编码的公钥
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyData);
        KeyFactory keyFactory = KeyFactory.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 160));
        PublicKey publicKey = keyFactory.generatePublic(keySpec);
        // If the factory yields a key that is not RSA, the cast throws, and the caller's catch
        // turns that into null.
        return (RSAPublicKey) publicKey;
    }

    /**
     * Unlike encryptWithDefaultKey, this asks for the Cipher without naming a provider.
     */
    public static byte[] encryptWithKey(byte[] key, byte[] data) {
        byte[] encryptedData = null;
        try {
            RSAPublicKey publicKey = parsePublicKey(key);
            Cipher cipher = Cipher.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 229));
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            encryptedData = cipher.doFinal(data);
        } catch (Exception e) {
            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 150), HexDecryptUtils.decrypt(new byte[]{}, 37), e);
        }
        return encryptedData;
    }

    private static RSAPublicKey decodePublicKey(String key) throws Exception {
        KeyFactory keyFactory;
        //  x.509 format
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(Base64Util.decode(key));

        // From Android P onward the factory is requested without a provider; older versions name
        // one explicitly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            keyFactory = KeyFactory.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 15));
        } else {
            keyFactory = KeyFactory.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 224), HexDecryptUtils.decrypt(new byte[]{}, 185));
        }
        PublicKey publicKey = keyFactory.generatePublic(keySpec);
        return (RSAPublicKey) publicKey;
    }
}
