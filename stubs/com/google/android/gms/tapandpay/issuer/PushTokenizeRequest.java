// Stand-in for play-services-tapandpay's PushTokenizeRequest, which no registry serves: the
// builder setters the app calls.
package com.google.android.gms.tapandpay.issuer;

/**
 * Unlike the library's request, which is a safe-parcelled object, this one is not Parcelable.
 */
public class PushTokenizeRequest {
    byte[] opaquePaymentCard;
    int network, tokenServiceProvider;
    String displayName, lastDigits;
    UserAddress userAddress;

    public static class Builder {
        private final PushTokenizeRequest request = new PushTokenizeRequest();

        public Builder setOpaquePaymentCard(byte[] v) { request.opaquePaymentCard = v; return this; }
        public Builder setNetwork(int v) { request.network = v; return this; }
        public Builder setTokenServiceProvider(int v) { request.tokenServiceProvider = v; return this; }
        public Builder setDisplayName(String v) { request.displayName = v; return this; }
        public Builder setLastDigits(String v) { request.lastDigits = v; return this; }
        public Builder setUserAddress(UserAddress v) { request.userAddress = v; return this; }
        public PushTokenizeRequest build() { return request; }
    }
}
