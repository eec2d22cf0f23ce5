/*
 * The common XML body of approve and reject requests: message info, auth method name, OTP, serial
 * number, signature and uid, all of them required elements. Subclasses set only the root element
 * name, so both requests have the same fields.
 */
package com.obvinor.obvinor_sdk.message;

import com.obvinor.obvinor_sdk.remote.BaseRequest;

import org.simpleframework.xml.Element;

@SuppressWarnings("NotNullFieldNotInitialized")
abstract class ProcessMessageRequest extends BaseRequest {
    @Element(name = "message")
    private MessageInfo message;
    /**
     * Holds the auth method's enum name, as set by the processing operation.
     */
    @Element(name = "method")
    private String method;
    /**
     * Holds either the generated OTP or, for fingerprint, the raw auth code.
     */
    @Element(name = "otp")
    private String otp;
    @Element(name = "serialNumber")
    private String serialNumber;
    /**
     * Base64 text of the RSA signature over the message's sign data.
     */
    @Element(name = "signature")
    private String signature;
    @Element(name = "uid")
    private String uid;

    public ProcessMessageRequest() {
        super();
    }

    public MessageInfo getMessage() {
        return message;
    }

    public String getMethod() {
        return method;
    }

    public String getOtp() {
        return otp;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getSignature() {
        return signature;
    }

    public String getUid() {
        return uid;
    }

    public void setMessage(MessageInfo message) {
        this.message = message;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
