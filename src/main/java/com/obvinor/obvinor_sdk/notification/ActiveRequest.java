/*
 * Simple XML mapping for the activation message body. Each of the four fields becomes a child
 * element of an ActiveRequest root element. The core fills them through the setters before the
 * message handler sends the request.
 */
package com.obvinor.obvinor_sdk.notification;

import com.obvinor.obvinor_sdk.remote.BaseRequest;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name="ActiveRequest")
public class ActiveRequest extends BaseRequest {

    /**
     * The strings in these annotations are the element names written to the XML. Renaming a Java
     * field leaves the output unchanged, while editing one of these names changes what the server
     * receives.
     */
    @Element(name = "languageCode")
    String languageCode;

    @Element(name = "deviceToken")
    String deviceToken;

    @Element(name = "serialNumber")
    String serialNumber;

    @Element(name = "tokenType")
    String tokenType;

    public String getLanguageCode() {
        return languageCode;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getTokenType() {
        return tokenType;
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }
}
