// Stand-in for play-services-tapandpay's TapAndPay entry point (Google Pay push provisioning),
// which no registry serves: only the constants and members the app calls.
package com.google.android.gms.tapandpay;

import android.content.Context;

public interface TapAndPay {
    int CARD_NETWORK_AMEX = 1;
    int CARD_NETWORK_DISCOVER = 2;
    int CARD_NETWORK_MASTERCARD = 3;
    int CARD_NETWORK_VISA = 4;

    int TOKEN_PROVIDER_AMEX = 2;
    int TOKEN_PROVIDER_MASTERCARD = 3;
    int TOKEN_PROVIDER_VISA = 4;
    int TOKEN_PROVIDER_DISCOVER = 5;

    int TOKEN_STATE_UNTOKENIZED = 1;
    int TOKEN_STATE_PENDING = 2;
    int TOKEN_STATE_NEEDS_IDENTITY_VERIFICATION = 3;
    int TOKEN_STATE_SUSPENDED = 4;
    int TOKEN_STATE_ACTIVE = 5;

    interface DataChangedListener {
        void onDataChanged();
    }

    static TapAndPayClient getClient(Context context) {
        return new TapAndPayClient(context);
    }
}
