/*
 * One message entry in a get-message reply, mapped from the XML message element. When the message
 * is cached, its id, requestor, sign data, method, timestamp and app URL are copied into a local
 * message object. That sign data is what gets signed later on approval or rejection.
 */
package com.obvinor.obvinor_sdk.message;

import com.obvinor.obvinor_sdk.registration.BSIssuer;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@SuppressWarnings("NotNullFieldNotInitialized")
@Root(name = "message")
public class GetMessageResponseMessage {
    @Element(name = "id")
    String id;
    /**
     * Required in the XML, but the conversion ignores it and uses the operation's own issuer
     * instead.
     */
    @Element(name = "issuer")
    BSIssuer issuer;
    /**
     * An optional element, so it can be null after parsing.
     */
    @Element(name = "method", required = false)
    String method;
    @Element(name = "requestor")
    String requestor;
    @Element(name = "signData")
    String signData;
    @Element(name = "threeDSRequestorAppURL", required = false)
    String threeDSRequestorAppURL;
    /**
     * Kept as the raw string from the XML; no date parsing happens here.
     */
    @Element(name = "timestamp")
    String timestamp;

    public String getId() {
        return id;
    }

    public BSIssuer getIssuer() {
        return issuer;
    }

    public String getMethod() {
        return method;
    }

    public String getRequestor() {
        return requestor;
    }

    public String getSignData() {
        return signData;
    }

    public String getThreeDSRequestorAppURL() {
        return threeDSRequestorAppURL;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIssuer(BSIssuer issuer) {
        this.issuer = issuer;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setRequestor(String requestor) {
        this.requestor = requestor;
    }

    public void setSignData(String signData) {
        this.signData = signData;
    }

    public void setThreeDSRequestorAppURL(String threeDSRequestorAppURL) {
        this.threeDSRequestorAppURL = threeDSRequestorAppURL;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
