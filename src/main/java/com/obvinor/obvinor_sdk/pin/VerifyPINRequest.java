/*
 * XML message that Simple XML writes under the root VerifyPINRequest and that carries a PIN check
 * to the server: the auth method name, the OTP computed from the PIN, the device serial number and
 * the issuer uid. Each field is written as a child element of the same name and has a plain getter
 * and setter.
 */
package com.obvinor.obvinor_sdk.pin;

import com.obvinor.obvinor_sdk.remote.BaseRequest;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "VerifyPINRequest")
public class VerifyPINRequest extends BaseRequest {
    @Element(name = "method")
    String method;
    @Element(name = "otp")
    String otp;
    @Element(name = "serialNumber")
    String serialNumber;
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

    public void setMethod(String method) {
        this.method = method;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
