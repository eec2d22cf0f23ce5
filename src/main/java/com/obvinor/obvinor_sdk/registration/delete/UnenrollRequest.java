/*
 * Simple XML body sent as the root element UnenrollRequest. All four elements are required, and
 * the unenroll core sets each one before sending.
 */
package com.obvinor.obvinor_sdk.registration.delete;

import com.obvinor.obvinor_sdk.remote.BaseRequest;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "UnenrollRequest")
public class UnenrollRequest extends BaseRequest {

    @Element(name = "uid")
    private String uid;

    @Element(name = "serialNumber")
    private String serialNumber;

    /**
     * Name of an AuthMethod constant, such as FP or LITE_BIOMETRIC.
     */
    @Element(name = "method")
    private String method;

    /**
     * Either a code from KeyStoreUtility.generateOTP or, for an explicit FP method, the caller's
     * auth code unchanged.
     */
    @Element(name = "otp")
    private String otp;

    /**
     * Gets uid.
     *
     * @return value of uid
     */
    public String getUid() {
        return uid;
    }

    /**
     * Gets serial number.
     *
     * @return value of serial number
     */
    public String getSerialNumber() {
        return serialNumber;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public String getMethod() {
        return method;
    }

    public String getOtp() {
        return otp;
    }
}
