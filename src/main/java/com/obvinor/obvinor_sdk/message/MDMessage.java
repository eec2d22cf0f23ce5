/*
 * The local form of a pending message, stored in the message cache and passed to the approve and
 * reject operations. It is filled by conversion from a server reply and later read back to build
 * the signed request. Its sign data gets signed, while its id, issuer id, content type and
 * language go into the message info sent to the server.
 */
package com.obvinor.obvinor_sdk.message;

import com.obvinor.obvinor_sdk.registration.MDIssuer;

import java.util.concurrent.ThreadLocalRandom;

@SuppressWarnings("NotNullFieldNotInitialized")
public class MDMessage {
    private String contentType;

    /**
     * Protected, so the processing operation in this package can read it directly during
     * validation.
     */
    protected MDIssuer issuer;

    private String issuerId;
    private String languageCode;
    private String messageId;
    protected String method;
    /**
     * Set only through the factory below or the setter; a plain constructor call leaves it at
     * zero.
     */
    private int notificationId;
    private String requestor;
    private String signData;
    private String threeDSRequestorAppURL;
    private String timestamp;

    /**
     * Creates an empty message whose only set field is a random notification id; every other field
     * stays null.
     */
    public static MDMessage createWithGeneratedNotificationId() {
        MDMessage res = new MDMessage();

        // The range is 0 inclusive to 1000000 exclusive, so the value is anything from 0 to
        // 999999.
        int rnSeed = ThreadLocalRandom.current().nextInt(0, 1000000);
        res.setNotificationId(rnSeed);

        return res;
    }

    public String getContentType() {
        return contentType;
    }

    public MDIssuer getIssuer() {
        return issuer;
    }

    public String getIssuerId() {
        return issuerId;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getMethod() {
        return method;
    }

    public int getNotificationId() {
        return notificationId;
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

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setIssuer(MDIssuer issuer) {
        this.issuer = issuer;
    }

    public void setIssuerId(String issuerId) {
        this.issuerId = issuerId;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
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
