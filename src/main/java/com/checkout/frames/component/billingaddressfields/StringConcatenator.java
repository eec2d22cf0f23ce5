/*
 * Joins a prefix, the list's toString text and a suffix into one string.
 */
package com.checkout.frames.component.billingaddressfields;

import java.util.List;

public final class StringConcatenator {

    public static String concat(String prefix, List list, String suffix) {
        return new StringBuilder(prefix).append(list).append(suffix).toString();
    }
}
