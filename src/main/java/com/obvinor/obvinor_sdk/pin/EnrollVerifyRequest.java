/*
 * XML body holding an OTP, a registration code, a serial number and a uid, all required elements,
 * filled in through setters.
 */
package com.obvinor.obvinor_sdk.pin;

import com.obvinor.obvinor_sdk.remote.BaseRequest;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "EnrollVerifyRequest")
public class EnrollVerifyRequest extends BaseRequest {
    /**
     * No constructor sets these fields, so each stays null until its setter runs. The fields are
     * package-private, so code in this package can also read and write them without the accessors.
     */
    @Element(name = "otp")
    String otp;

    @Element(name = "registrationCode")
    String registrationCode;

    @Element(name = "serialNumber")
    String serialNumber;

    @Element(name = "uid")
    String uid;

    public String getOtp() {
        return otp;
    }

    public String getRegistrationCode() {
        return registrationCode;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getUid() {
        return uid;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public void setRegistrationCode(String registrationCode) {
        this.registrationCode = registrationCode;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
