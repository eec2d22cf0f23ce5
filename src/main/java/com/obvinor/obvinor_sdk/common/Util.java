/*
 * Static helpers that convert between byte arrays and hex strings, and build device labels from
 * the Android Build fields.
 */
package com.obvinor.obvinor_sdk.common;

import android.os.Build;

import java.math.BigInteger;

public class Util {

    private static final byte[] hexchars = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * Each byte becomes two hex digits, high nibble first, taken from the lookup table. For
     * example, byte -1 masks to 255, gives "ff", and becomes "FF" after upper-casing, so the
     * output is always twice as long as the input.
     */
    public static String bytes2Hex(byte[] data) {
        StringBuilder b = new StringBuilder(data.length * 2);
        for (int i = 0; i < data.length; i++) {
            int v = data[i] & 0xFF;
            b.append((char) hexchars[v >> 4]);
            b.append((char) hexchars[v & 0xf]);
        }
        return b.toString().toUpperCase();
    }

    public static byte[] hexStr2Bytes(String hexStr) {
        // The "10" prefix keeps leading zero bytes; its extra leading byte is dropped below
        String a = "10" + hexStr;
        BigInteger b = new BigInteger(a, 16);
        byte[] c = b.toByteArray();
        // Example: "00ff" becomes "1000ff", whose toByteArray is 10 00 ff; copying from index 1
        // leaves 00 ff.
        byte[] newArray = new byte[c.length - 1];
        System.arraycopy(c, 1, newArray, 0, newArray.length);
        return newArray;
    }

    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        return manufacturer + " " + model;
    }

    public static String getDeviceDetail() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        String versionrelease = Build.VERSION.RELEASE;
        return "Google Android " + versionrelease + " / " + manufacturer + " " + model;
    }
}
