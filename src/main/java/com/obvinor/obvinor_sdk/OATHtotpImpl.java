package com.obvinor.obvinor_sdk;

import android.os.Build;

import com.obvinor.obvinor_sdk.common.Logger;
import com.obvinor.obvinor_sdk.common.Util;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

public class OATHtotpImpl implements OATHtotp {

	private static final Logger log = Logger.getLogger(OATHtotpImpl.class);
	private static final int OATH_KEY_SIZE = 20;

	private final TOTPParameters params;

	/**
	 * Default parameters count 30-second steps from the Unix epoch.
	 */
	public OATHtotpImpl() {
		this(new TOTPParameters() {
			@Override
			public int getT0() {
				return 0;
			}

			@Override
			public int getX() {
				return 30;
			}
		});
	}

	public OATHtotpImpl(TOTPParameters params) {
		this.params = params;
	}

	/**
	 * Generate Key for OATHtotp
	 */
	public static byte[] generateKey() throws ObviNorException.CryptographyException {
		SecureRandom random;
		try {
			// getInstanceStrong is only used from API 26; older devices fall back to SHA1PRNG. Any
			// failure is wrapped as a CryptographyException.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				random = SecureRandom.getInstanceStrong();
			} else {
				random = SecureRandom.getInstance("SHA1PRNG");
			}

			byte[] secret = new byte[OATH_KEY_SIZE];
			random.nextBytes(secret);
			return secret;
		} catch (Exception e) {
			throw new ObviNorException.CryptographyException("Could not create key", e);
		}
	}

	/**
	 * HMAC computations are used with an OTP generation algorithm based on time.
	 *
	 * @param time
	 *            Time in milliseconds
	 * @return A numeric String of otp_length digits
	 */
	@Override
	public String generateTOTP(byte[] secret, long time, int otp_length, HashAlgorithm hashAlgorithm)
			throws InvalidKeyException, NoSuchAlgorithmException {

		// Milliseconds become a step counter; with T0 = 0 and X = 30, time 59000 gives (59 - 0) /
		// 30 = 1.
		long T = (time / 1000 - params.getT0()) / params.getX();
		String timeHex = Long.toHexString(T);
		// Fill with zeros to adhere the HMAC specifications
		while (timeHex.length() < 16) {
			timeHex = "0" + timeHex;
		}
		byte[] msg = Util.hexStr2Bytes(timeHex);
		// The digit count is taken from otp_length.
		return HMAC.calculate(hashAlgorithm, secret, msg, otp_length);
	}
}
