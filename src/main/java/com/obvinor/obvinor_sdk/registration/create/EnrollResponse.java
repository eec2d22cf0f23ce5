/*
 * Simple XML mapping of the server reply to EnrollRequest. Every element is optional, so a reply
 * that lacks any of them still parses, with that field left null. Import reads the certificate,
 * the issuer with its URLs, the serial number and the inherited transaction id.
 */
package com.obvinor.obvinor_sdk.registration.create;

import com.obvinor.obvinor_sdk.registration.DSIssuer;
import com.obvinor.obvinor_sdk.remote.BaseResponse;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "EnrollResponse")
public class EnrollResponse extends BaseResponse {

    @Element(name = "uid", required = false)
    String uid;

    /**
     * Nested element whose url and url2 become the URLs of the new MDIssuer.
     */
    @Element(name = "issuer", required = false)
    DSIssuer issuer;

    /**
     * Certificate text that import passes to KeyStoreUtility.storeCertificate under the enrolled
     * uid.
     */
    @Element(name = "certificate", required = false)
    String certificate;

    @Element(name = "serialNumber", required = false)
    String serialNumber;

    @Element(name = "type", required = false)
    String type;

    public String getCertificate() {
        return certificate;
    }

    public DSIssuer getIssuer() {
        return issuer;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getUid() {
        return uid;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }

    public void setIssuer(DSIssuer issuer) {
        this.issuer = issuer;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
