/*
 * Lists the authentication methods and maps each to its threeds value: "07" for FP and
 * LITE_BIOMETRIC, "08" for the PIN variants, and "none" otherwise.
 */
package com.obvinor.obvinor_sdk.common;

public enum AuthMethod {

    FP("07"),
    LITE_BIOMETRIC("07"),
    LITE_PIN("08"),
    OCRA("none"),
    PIN("08"),
    TOTP("none"),
    NONE("none");

    private final String threedsValue;

    AuthMethod(String threedsValue) {
        this.threedsValue = threedsValue;
    }

    public String getThreedsValue() {return threedsValue;}

}
