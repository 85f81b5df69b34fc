/*
 * Encrypts and decrypts short strings with a key pair held in a platform KeyStore.
 * encryptWithKeyStore and decryptWithKeyStore each load the store and call ensureKey to create the
 * pair when its alias is absent. They then run a Cipher with the certificate's public key or the
 * stored private key, exchanging ciphertext as default-flag Base64. ensureKey picks the generator
 * by API level: KeyPairGeneratorSpec for API 18 to 22, reflection from API 23, nothing below 18.
 * Key-creation errors are logged and swallowed, while cipher errors reach the caller; both public
 * methods are synchronized on the class.
 */
package com.xiaomi.onetrack.crypto;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.crypto.Cipher;
import javax.security.auth.x500.X500Principal;

public class RsaKeyStore {
    /**
     * Built at class load by createEmptyString; AesCipher.hashSortedChars appends it to its input
     * before sorting.
     */
    public static final String emptyString = createEmptyString();
    private static final String cipherTransform = Base64DecryptUtils.decrypt(new byte[]{}, 213);
    private static final String keyStoreType = Base64DecryptUtils.decrypt(new byte[]{}, 173);
    private static final String keyAlias = Base64DecryptUtils.decrypt(new byte[]{}, 222);
    private static final String charsetName = Base64DecryptUtils.decrypt(new byte[]{}, 25);

    /**
     * Returns null when no certificate exists under the looked-up alias, as happens below API 18
     * or after ensureKey logged a failure.
     */
    public static synchronized String encryptWithKeyStore(Context context, String text) throws Exception {
        Cipher encryptCipher = Cipher.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 32));
        KeyStore loadKeyStore = KeyStore.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 21));
        // A KeyStore must be loaded before it is queried. Passing null supplies neither an input
        // stream nor a password.
        loadKeyStore.load(null);
        ensureKey(context, loadKeyStore);
        Certificate certificate = loadKeyStore.getCertificate(Base64DecryptUtils.decrypt(new byte[]{}, 2));
        if (certificate != null) {
            encryptCipher.init(Cipher.ENCRYPT_MODE, certificate.getPublicKey());
            byte[] bytes = text.getBytes(Base64DecryptUtils.decrypt(new byte[]{}, 239));
            // Base64.DEFAULT wraps lines, and decryptWithKeyStore decodes with the same flag.
            return Base64.encodeToString(encryptCipher.doFinal(bytes), Base64.DEFAULT);
        }
        return null;
    }

    public static synchronized String decryptWithKeyStore(Context context, String encoded) throws Exception {
        Cipher decryptCipher = Cipher.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 190));
        KeyStore loadKeyStore = KeyStore.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 224));
        loadKeyStore.load(null);
        ensureKey(context, loadKeyStore);
        // getKey is called with a null password. If nothing is stored under the alias, the null
        // key makes init fail, and the exception propagates to the caller.
        decryptCipher.init(Cipher.DECRYPT_MODE, (PrivateKey) loadKeyStore.getKey(HexDecryptUtils.decrypt(new byte[]{}, 102), null));
        byte[] doFinal = decryptCipher.doFinal(Base64.decode(encoded, Base64.DEFAULT));
        // The text is encoded and decoded with charsets named by separate calls, so a round trip
        // needs both to name the same charset.
        return new String(doFinal, Base64DecryptUtils.decrypt(new byte[]{}, 47));
    }

    private static String createEmptyString() {
        String result;
        try {
            // Decodes a zero-length array with a named charset. If that throws, the error is
            // logged and the literal fallback below is used.
            result = new String(new byte[0], HexDecryptUtils.decrypt(new byte[]{}, 230));
        } catch (Exception e) {
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 79), e.getMessage());
            result = "";
        }
        return result;
    }

    // Key pair generation through KeyPairGeneratorSpec for API 18 to 22
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private static void createRsaKey(Context context) throws KeyStoreException, NoSuchProviderException, NoSuchAlgorithmException, InvalidAlgorithmParameterException {
        // The certificate is valid from the current time until one calendar year later, under the
        // fixed serial number 1337.
        GregorianCalendar gregorianCalendar = new GregorianCalendar();
        GregorianCalendar gregorianCalendar2 = new GregorianCalendar();
        gregorianCalendar2.add(Calendar.YEAR, 1);
        AlgorithmParameterSpec spec = new KeyPairGeneratorSpec.Builder(context).setAlias(Base64DecryptUtils.decrypt(new byte[]{}, 21)).setSubject(new X500Principal(HexDecryptUtils.decrypt(new byte[]{}, 78))).setSerialNumber(BigInteger.valueOf(1337)).setStartDate(gregorianCalendar.getTime()).setEndDate(gregorianCalendar2.getTime()).build();
        // The generated pair is not kept here. With a KeyPairGeneratorSpec, the provider stores it
        // under the spec's alias, where containsAlias, getCertificate and getKey find it later.
        KeyPairGenerator instance = KeyPairGenerator.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 188), HexDecryptUtils.decrypt(new byte[]{}, 64));
        instance.initialize(spec);
        instance.generateKeyPair();
    }

    // Key pair generation for API 23 and above, with the classes looked up by reflection
    private static void createKeyViaReflection() throws ClassNotFoundException, NoSuchFieldException, IllegalAccessException, InvocationTargetException, InstantiationException, NoSuchMethodException, InvalidAlgorithmParameterException, NoSuchProviderException, NoSuchAlgorithmException, LinkageError {
        // Looks up a builder class with a (String, int) constructor. The int is the bitwise OR of
        // two static int fields of a second class. Two String[] setters are filled from that
        // class's static String fields, and a no-argument method builds the
        // AlgorithmParameterSpec. Any failed lookup or call throws to ensureKey.
        Class<?> specBuilderClass = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 32));
        if (specBuilderClass != null) {
            Constructor constructor = specBuilderClass.getConstructor(String.class, Integer.TYPE);
            Class<?> propertiesClass = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 212));
            int i = propertiesClass.getDeclaredField(HexDecryptUtils.decrypt(new byte[]{}, 7)).getInt(null) | propertiesClass.getDeclaredField(Base64DecryptUtils.decrypt(new byte[]{}, 231)).getInt(null);
            Object builder = constructor.newInstance(Base64DecryptUtils.decrypt(new byte[]{}, 59), Integer.valueOf(i));
            specBuilderClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 198), String[].class).invoke(builder, new Object[]{new String[]{(String) propertiesClass.getDeclaredField(Base64DecryptUtils.decrypt(new byte[]{}, 148)).get(null), (String) propertiesClass.getDeclaredField(Base64DecryptUtils.decrypt(new byte[]{}, 233)).get(null)}});
            specBuilderClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 84), String[].class).invoke(builder, new Object[]{new String[]{(String) propertiesClass.getDeclaredField(HexDecryptUtils.decrypt(new byte[]{}, 206)).get(null)}});
            Object parameterSpec = specBuilderClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 42), new Class[0]).invoke(builder, new Object[0]);
            Class<?> generatorClass = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 191));
            if (generatorClass != null) {
                // A static two-String factory returns the generator, which is initialized with the
                // built spec through the reflected method before generating the pair.
                KeyPairGenerator generator = (KeyPairGenerator) generatorClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 128), new Class[]{String.class, String.class}).invoke(null, new Object[]{Base64DecryptUtils.decrypt(new byte[]{}, 85), Base64DecryptUtils.decrypt(new byte[]{}, 187)});
                generatorClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 129), AlgorithmParameterSpec.class).invoke(generator, parameterSpec);
                generator.generateKeyPair();
            }
        }
    }

    // Creates the key pair if the key store does not hold it yet
    private static void ensureKey(Context context, KeyStore keyStore) {
        // Catching Throwable also traps LinkageError and reflection failures, so this method never
        // throws. Callers learn of a failure only through a missing certificate or key.
        try {
            if (!keyStore.containsAlias(Base64DecryptUtils.decrypt(new byte[]{}, 150))) {
                // Below API 18 neither branch runs, so no pair is created.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        createRsaKey(context);
                    } else {
                        createKeyViaReflection();
                    }
                }
            }
        } catch (Throwable throwable) {
            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 231), HexDecryptUtils.decrypt(new byte[]{}, 183), throwable);
        }
    }
}
