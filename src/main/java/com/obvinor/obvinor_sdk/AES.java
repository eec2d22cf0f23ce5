package com.obvinor.obvinor_sdk;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * This class is internal, use it only if you know what you are doing! This class is for internal use!
 */
@SuppressWarnings({"WeakerAccess", "unused", "CheckResult"})
class AES {

    // Required length of the AES key in bytes; 32 bytes selects AES-256. Shorter keys are accepted
    // only when autoPad is true.
    public static final int KEY_SIZE = 32;
    private static final String ALGORITHM = "AES";
    private static final String CIPHER = "AES/CBC/PKCS5Padding";
    private final byte[] keyBytes;


    // With autoPad false the array is kept as given, not copied, so later changes by the caller
    // alter the key. With autoPad true a new 32-byte array is built.
    public AES(byte[] key, boolean autoPad) throws ObviNorException.CryptographyException {
        try {
            checkKeySize(key, autoPad);
            if (!autoPad) {
                keyBytes = key;
            } else {
                ByteArrayOutputStream os = new ByteArrayOutputStream();
                os.write(key);
                // Right-pads with zero bytes up to KEY_SIZE. For example, a 20-byte key gets 12
                // zero bytes appended, giving 32.
                while (os.size() < KEY_SIZE) {
                    os.write((byte) 0x00);
                }
                keyBytes = os.toByteArray();
            }
        } catch (Exception e) {
            throw new ObviNorException.CryptographyException("AES initialization failed", e);
        }
    }

    private void checkKeySize(byte[] key, boolean autoPad) {
        // Keys longer than 32 bytes are rejected whether or not padding is on; they are never
        // truncated.
        if (key.length > KEY_SIZE) {
            throw new IllegalArgumentException("Illegal key size " + key.length);
        }

        // Without padding the key must be exactly 32 bytes. An empty key is accepted only with
        // autoPad, and then becomes all zero bytes.
        if (key.length != KEY_SIZE && !autoPad) {
            throw new IllegalArgumentException("Illegal key size without padding " + key.length);
        }

    }

    // Factory equivalent to calling the constructor directly.
    public static AES newInstance(byte[] key, boolean autoPad) throws ObviNorException.CryptographyException {
        return new AES(key, autoPad);
    }

    /**
     * Decrypts the given input with the key given to this AES.
     *
     * @param cipherText   encrypted data
     * @param initialValue initial vector for CBC mode encryption
     * @return decrypted data
     */
    public byte[] decrypt(byte[] cipherText, byte[] initialValue) throws ObviNorException.CryptographyException, BadPaddingException {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, ALGORITHM);
            // A new Cipher is created on every call, so one AES instance can be shared across
            // calls with no cipher state kept between them.
            Cipher cipher = Cipher.getInstance(CIPHER);
            cipher.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(initialValue));
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            // BadPaddingException is not caught here and reaches the caller as itself, so a wrong
            // key or IV can be told apart from other failures.
            os.write(cipher.doFinal(cipherText));
            return os.toByteArray();
        } catch (IllegalBlockSizeException | NoSuchPaddingException | NoSuchAlgorithmException |
                InvalidKeyException | IOException | InvalidAlgorithmParameterException e) {
            e.printStackTrace();
            throw new ObviNorException.CryptographyException("Decrypt failed", e);
        }

    }

    /**
     * Encrypts the given input with the key given to this AES.
     *
     * @param cipherText   data to be encrypted
     * @param initialValue initial vector for CBC mode encryption
     * @return encrypted data
     */
    public byte[] encrypt(byte[] cipherText, byte[] initialValue) throws ObviNorException.CryptographyException {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, ALGORITHM);
            Cipher cipher = Cipher.getInstance(CIPHER);
            // The IV must be 16 bytes, one AES block, or init throws and the error is wrapped.
            // With PKCS5 padding the output is always 1 to 16 bytes longer than the input.
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, new IvParameterSpec(initialValue));
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            os.write(cipher.doFinal(cipherText));
            return os.toByteArray();
        } catch (Exception e) {
            throw new ObviNorException.CryptographyException("AES encrypt failed", e);
        }
    }

}
