// Stand-in for play-services-wallet's PaymentData, which no registry serves: only the members the
// app calls. The stand-in PaymentsClient never gives one.
package com.google.android.gms.wallet;

public final class PaymentData {
    private final String json;

    private PaymentData(String json) {
        this.json = json;
    }

    public String toJson() {
        return json;
    }
}
