/*
 * Symmetric encryption helpers built on javax.crypto. encrypt and decrypt take raw byte keys, and
 * the string entry points turn text and key strings into bytes, run the cipher and wrap the result
 * as URL-safe Base64 or hex. Each cipher, key-spec and generator name comes from a HexDecryptUtils
 * or Base64DecryptUtils call rather than a literal. Each cipher call catches Exception, logs it
 * and returns null, so callers check for null instead of catching. A static block prepares the
 * shared KeyGenerator that generateKey reuses.
 */
package com.xiaomi.onetrack.crypto;

import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.IoUtils;
import com.xiaomi.onetrack.util.Logger;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {
    private static final String algorithmName;
    private static KeyGenerator keyGenerator;
    private static final String transformName;
    private static final String charsetName;

    /**
     * A fresh Cipher is built on every call, so no cipher state is shared between callers. A bad
     * key length or a padding failure lands in the catch and returns null.
     */
    public static byte[] decrypt(byte[] data, byte[] key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, HexDecryptUtils.decrypt(new byte[]{}, 71));
            Cipher instance = Cipher.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 133));
            instance.init(Cipher.DECRYPT_MODE, secretKeySpec);
            return instance.doFinal(data);
        } catch (Exception e) {
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 228), HexDecryptUtils.decrypt(new byte[]{}, 16), e);
            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 162), Base64DecryptUtils.decrypt(new byte[]{}, 145) + data.length + HexDecryptUtils.decrypt(new byte[]{}, 130) + key.length);
            return null;
        }
    }

    private static byte[] decryptWithKey(byte[] data, String key) {
        try {
            // toBytes uses the platform default charset, matching encryptToBytes. A null key gives
            // null bytes, which makes SecretKeySpec throw, so the method returns null.
            byte[] bytes = toBytes(key);
            SecretKeySpec secretKeySpec = new SecretKeySpec(bytes, HexDecryptUtils.decrypt(new byte[]{}, 3));
            Cipher instance = Cipher.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 178));
            instance.init(Cipher.DECRYPT_MODE, secretKeySpec);
            return instance.doFinal(data);
        } catch (Exception e) {
            Logger.error(Logger.makeTag(HexDecryptUtils.decrypt(new byte[]{}, 51)), Base64DecryptUtils.decrypt(new byte[]{}, 250), e);
            return null;
        }
    }

    public static byte[] encrypt(byte[] data, byte[] key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, Base64DecryptUtils.decrypt(new byte[]{}, 52));
            Cipher instance = Cipher.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 3));
            instance.init(Cipher.ENCRYPT_MODE, secretKeySpec);
            return instance.doFinal(data);
        } catch (Exception e) {
            Logger.error(Logger.makeTag(HexDecryptUtils.decrypt(new byte[]{}, 133)), HexDecryptUtils.decrypt(new byte[]{}, 4), e);
            return null;
        }
    }

    private static byte[] encryptToBytes(String text, String key) {
        return encrypt(text.getBytes(), key.getBytes());
    }

    /**
     * Relies on the static block having assigned keyGenerator. Each call yields a new random key
     * of the size set there.
     */
    public static byte[] generateKey() {
        return keyGenerator.generateKey().getEncoded();
    }

    static {
        try {
            keyGenerator = KeyGenerator.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 21));
            keyGenerator.init(128);
        } catch (Exception e) {
            Logger.error(Logger.makeTag(HexDecryptUtils.decrypt(new byte[]{}, 70)), Base64DecryptUtils.decrypt(new byte[]{}, 21), e);
        }
        algorithmName = Base64DecryptUtils.decrypt(new byte[]{}, 139);
        transformName = Base64DecryptUtils.decrypt(new byte[]{}, 191);
        charsetName = Base64DecryptUtils.decrypt(new byte[]{}, 234);
    }

    /**
     * Null or empty input gives null. An odd trailing digit is dropped by the length / 2 bound.
     * Any non-hex character makes parseInt throw, so the whole result is null.
     */
    private static byte[] hexToBytes(String hex) {
        if (hex == null || hex.length() < 1) {
            return null;
        }
        byte[] result = new byte[(hex.length() / 2)];
        try {
            for (int i = 0; i < hex.length() / 2; i++) {
                // Worked example: "1f" gives 1 * 16 + 15 = 31, and "ff" gives 255, which the byte
                // cast stores as -1.
                result[i] = (byte) ((Integer.parseInt(hex.substring(i * 2, (i * 2) + 1), 16) * 16) + Integer.parseInt(hex.substring((i * 2) + 1, (i * 2) + 2), 16));
            }
        } catch (NumberFormatException e) {
            return null;
        }
        return result;
    }

    public static String decryptFromBase64(String encoded, String key) {
        // Flag 10 is Base64.URL_SAFE (8) | Base64.NO_WRAP (2), the same flags encryptToBase64
        // writes with, so the two round-trip.
        byte[] decodeWithKey = decryptWithKey(Base64.decode(encoded, 10), key);
        return decodeWithKey == null ? null : new String(decodeWithKey);
    }

    public static String decryptFromHex(String hex, String key) {
        byte[] hexToBytes = hexToBytes(hex);
        byte[] decryptWithKey = decryptWithKey(hexToBytes, key);
        return decryptWithKey == null ? null : new String(decryptWithKey);
    }

    public static String encryptToBase64(String text, String key) {
        return Base64.encodeToString(encryptToBytes(text, key), 10);
    }

    public static String encryptToHex(String text, String key) {
        return IoUtils.toHexString(encryptToBytes(text, key));
    }

    public static String hashSortedChars(String text) {
        String hash = "";
        try {
            // reorder the characters before hashing them
            char[] charArray = (text + RsaKeyStore.emptyString).toCharArray();
            // For each i, any slot in the inner range holding a larger char is swapped with slot
            // i. The inner bound stops at length - 2, but the final pass with i = length - 1
            // inserts the last char. The array ends ascending, e.g. "cab" becomes "abc", after
            // about n² comparisons.
            for (int i = 0; i < charArray.length; i++) {
                for (int i2 = 0; i2 < charArray.length - 1; i2++) {
                    if (charArray[i] < charArray[i2]) {
                        char tmp = charArray[i];
                        charArray[i] = charArray[i2];
                        charArray[i2] = tmp;
                    }
                }
            }
            // Because of the sort, inputs with the same characters in any order, such as "cab" and
            // "bca", give the same hash.
            hash = Digests.hashString(new String(charArray));
        } catch (Exception e) {
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 100), "" + Base64DecryptUtils.decrypt(new byte[]{}, 37));
        }
        return hash;
    }

    private static byte[] toBytes(String text) {
        if (text != null) {
            return text.getBytes();
        }
        return null;
    }
}
