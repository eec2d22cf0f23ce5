/*
 * Declares one method producing a time-based one-time password from key, time, digit count and
 * hash.
 */
package com.obvinor.obvinor_sdk;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

interface OATHtotp {

	String generateTOTP(byte[] key, long time, int returnDigits, HashAlgorithm hashAlgorithm)
			throws InvalidKeyException, NoSuchAlgorithmException;

}
