/*
 * Carries the registration-copy request that Simple XML writes under the
 * GetRegistrationCodeCopyRequest root, on top of the header fields of BaseRequest.
 * CopyRegistrationOperationCore fills uid, serialNumber, method and otp before sending, and all
 * four are required elements of the XML.
 */
package com.obvinor.obvinor_sdk.registration.export;

import com.obvinor.obvinor_sdk.remote.BaseRequest;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Java representation of GetRegistrationCodeCopyRequest XML message.
 */
@Root(name = "GetRegistrationCodeCopyRequest")
public class GetRegistrationCodeCopyRequest extends BaseRequest {

    /** name of the authentication method */
    @Element(name = "method")
    String method;

    /** the OTP */
    @Element(name = "otp")
    String otp;

    /** issuer serial number */
    @Element(name = "serialNumber")
    String serialNumber;

    /** issuer uid */
    @Element(name = "uid")
    String uid;

    public String getMethod() {
        return method;
    }

    public String getOtp() {
        return otp;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getUid() {
        return uid;
    }

    /**
     * Receives the name of an AuthMethod constant, such as PIN or FP, so the server sees the enum
     * name as text.
     */
    public void setMethod(final String method) {
        this.method = method;
    }

    public void setOtp(final String otp) {
        this.otp = otp;
    }

    public void setSerialNumber(final String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setUid(final String uid) {
        this.uid = uid;
    }
}
