package com.obvinor.obvinor_sdk;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Class which creates HMAC.
 */
final class HMAC {

    /**
     * Index n holds 10^n for n from 0 to 8, so length must be between 0 and 8 or the lookup throws
     * ArrayIndexOutOfBoundsException.
     */
    private final static int[] DIGITS_POWER = {1, 10, 100, 1000, 10000, 100000, 1000000, 10000000, 100000000};

    /**
     * This method uses the JCE to provide the crypto algorithm.
     * HMAC computes a Hashed Message Authentication Code with the
     * crypto hash algorithm as a parameter.
     *
     * @param key  Key used in hashing algorithm
     * @param data Data to be hashed
     * @return A zero-padded decimal code of the given length
     */
    public static String calculate(HashAlgorithm algorithm, byte[] key, byte[] data, int length)
            throws InvalidKeyException, NoSuchAlgorithmException {

        Mac mac = Mac.getInstance(algorithm.toString());
        mac.init(new SecretKeySpec(key, "RAW"));
        byte[] hash = mac.doFinal(data);
        // put selected bytes into result int
        int offset = hash[hash.length - 1] & 0xf;

        // Masking the top byte with 0x7f clears the sign bit, so binary is never negative and the
        // modulo gives a non-negative result.
        int binary = ((hash[offset] & 0x7f) << 24) | ((hash[offset + 1] & 0xff) << 16) | ((hash[offset + 2] & 0xff) << 8) | (hash[offset + 3] & 0xff);

        // For example, binary 1234567 with length 6 gives 234567, while a value of 42 is
        // left-padded to "000042".
        String result = Integer.toString(binary % DIGITS_POWER[length]);
        while (result.length() < length) {
            result = "0" + result;
        }
        return result;
    }

    public HMAC() {
    }
}
