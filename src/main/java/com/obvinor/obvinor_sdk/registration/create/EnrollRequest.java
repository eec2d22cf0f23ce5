/*
 * Simple XML body sent as the root element EnrollRequest in the second server call of issuer
 * import. The import core fills every field and copies the transaction id from the first server
 * reply through the BaseRequest setter before the message handler serializes it.
 */
package com.obvinor.obvinor_sdk.registration.create;

import com.obvinor.obvinor_sdk.remote.BaseRequest;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "EnrollRequest")
public class EnrollRequest extends BaseRequest {

    /**
     * Identifier the server returned in the preceding CreateIDResponse; the key pair and
     * certificate are stored under this same value.
     */
    @Element(name = "uid")
    String uid;

    @Element(name = "registrationCode")
    String registrationCode;

    /**
     * Base64 text of the CSR bytes made by KeyStoreUtility.generateKeyPairAndCSR.
     */
    @Element(name = "certificateSigningRequest")
    String certificateSigningRequest;

    /**
     * Import sets this to "copy".
     */
    @Element(name = "type")
    String type;

    /**
     * The only element declared optional; import passes through the serial number the caller gave
     * to doRun.
     */
    @Element(name = "serialNumber", required = false)
    String serialNumber;

    public String getCertificateSigningRequest() {
        return certificateSigningRequest;
    }

    public String getRegistrationCode() {
        return registrationCode;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public void setCertificateSigningRequest(String certificateSigningRequest) {
        this.certificateSigningRequest = certificateSigningRequest;
    }

    public void setRegistrationCode(String registrationCode) {
        this.registrationCode = registrationCode;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
