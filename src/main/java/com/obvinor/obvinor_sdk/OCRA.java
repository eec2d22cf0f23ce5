/*
 * Declares one method computing an OCRA response string from key and challenge fields.
 */
package com.obvinor.obvinor_sdk;

interface OCRA {

	String generateOCRA(String cryptoFunction, byte[] key, String questionCode, String question, String pin, String clientChallenge, String sessionInfo);

}
