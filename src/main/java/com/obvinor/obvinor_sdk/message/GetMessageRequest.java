/*
 * The XML request for fetching messages, holding the issuer uid, device serial number, language
 * code and an optional single message id.
 */
package com.obvinor.obvinor_sdk.message;

import com.obvinor.obvinor_sdk.remote.BaseRequest;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@SuppressWarnings("NotNullFieldNotInitialized")
@Root(name = "GetMessageRequest")
public class GetMessageRequest extends BaseRequest {
    /**
     * This element is required in the XML mapping, unlike singleMessageId, and its value comes
     * straight from the operation's language code.
     */
    @Element(name = "languageCode")
    String languageCode;
    @Element(name = "serialNumber")
    String serialNumber;
    /**
     * Optional; left null to omit it from the request.
     */
    @Element(name = "singleMessageId", required = false)
    String singleMessageId;
    /**
     * The operation takes this value from the issuer's uid.
     */
    @Element(name = "uid")
    String uid;

    public String getLanguageCode() {
        return languageCode;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getSingleMessageId() {
        return singleMessageId;
    }

    public String getUid() {
        return uid;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setSingleMessageId(String singleMessageId) {
        this.singleMessageId = singleMessageId;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
