// Stand-in for play-services-tapandpay's TokenInfo (a card token held by Google Pay), which no
// registry serves: only the getters the app calls.
package com.google.android.gms.tapandpay.issuer;

public class TokenInfo {
    private final String issuerTokenId;
    private final String fpanLastFour;
    private final int tokenState;

    public TokenInfo(String issuerTokenId, String fpanLastFour, int tokenState) {
        this.issuerTokenId = issuerTokenId;
        this.fpanLastFour = fpanLastFour;
        this.tokenState = tokenState;
    }

    public String getIssuerTokenId() {
        return issuerTokenId;
    }

    public String getFpanLastFour() {
        return fpanLastFour;
    }

    public int getTokenState() {
        return tokenState;
    }
}
