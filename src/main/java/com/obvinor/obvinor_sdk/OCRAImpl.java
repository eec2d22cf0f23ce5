package com.obvinor.obvinor_sdk;

import com.obvinor.obvinor_sdk.common.Util;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;

/**
 * OCRA (RFC 6287) over the HMAC truncation used for TOTP. The suite reads
 * "OCRA-1:HOTP-SHAx-N:DataInput", where DataInput lists C (8-byte counter), Q (128-byte question:
 * QN decimal, QA text, QH hex), P (hash of the PIN, given in hex), S (session information, given in
 * hex) and T (8-byte time step, given in hex). Counter and session take the third and sixth
 * arguments, the PIN hash the fifth.
 */
class OCRAImpl implements OCRA {

	@Override
	public String generateOCRA(String cryptoFunction, byte[] key, String questionCode, String question, String pin, String clientChallenge, String sessionInfo) {
		String[] suite = cryptoFunction.split(":");
		String[] function = suite[1].split("-");
		HashAlgorithm algorithm = HashAlgorithm.valueOf(function[1]);
		int digits = Integer.parseInt(function[2]);
		String dataInput = suite[2];

		ByteArrayOutputStream msg = new ByteArrayOutputStream();
		byte[] suiteBytes = cryptoFunction.getBytes(StandardCharsets.US_ASCII);
		msg.write(suiteBytes, 0, suiteBytes.length);
		msg.write(0);
		for (String part : dataInput.split("-")) {
			char kind = part.charAt(0);
			if (kind == 'C') {
				write(msg, questionCode, 8);
			} else if (kind == 'Q') {
				String hex = part.charAt(1) == 'N' ? new BigInteger(question, 10).toString(16)
						: part.charAt(1) == 'A' ? Util.bytes2Hex(question.getBytes(StandardCharsets.UTF_8)) : question;
				StringBuilder padded = new StringBuilder(hex);
				while (padded.length() < 256) {
					padded.append('0');
				}
				byte[] bytes = Util.hexStr2Bytes(padded.toString());
				msg.write(bytes, 0, bytes.length);
			} else if (kind == 'P') {
				write(msg, pin, part.endsWith("SHA512") ? 64 : part.endsWith("SHA256") ? 32 : 20);
			} else if (kind == 'S') {
				write(msg, clientChallenge, part.length() > 1 ? Integer.parseInt(part.substring(1)) : 64);
			} else if (kind == 'T') {
				write(msg, sessionInfo, 8);
			}
		}
		try {
			return HMAC.calculate(algorithm, key, msg.toByteArray(), digits);
		} catch (Exception e) {
			throw new IllegalStateException("OCRA calculation failed", e);
		}
	}

	/**
	 * Writes a hex value left-padded with zeros to the given number of bytes.
	 */
	private static void write(ByteArrayOutputStream msg, String hex, int length) {
		StringBuilder padded = new StringBuilder(hex == null ? "" : hex);
		while (padded.length() < length * 2) {
			padded.insert(0, '0');
		}
		byte[] bytes = Util.hexStr2Bytes(padded.toString());
		msg.write(bytes, 0, bytes.length);
	}
}
