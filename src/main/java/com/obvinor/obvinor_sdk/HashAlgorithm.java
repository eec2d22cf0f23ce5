/*
 * Maps each HMAC variant to its JCE Mac algorithm name, which HMAC.calculate reads through
 * toString for Mac.getInstance.
 */
package com.obvinor.obvinor_sdk;

/**
 * The HMAC algorithm
 */
public enum HashAlgorithm {

    SHA1("HmacSHA1"),
    SHA256("HmacSHA256"),
    SHA512("HmacSHA512");

    private final String text;

    HashAlgorithm(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return this.text;
    }

}
