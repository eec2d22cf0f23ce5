/*
 * Identifies a message inside approve and reject requests by id, issuer, content type and language
 * code. The processing operation fills it from the cached message.
 */
package com.obvinor.obvinor_sdk.message;

import com.obvinor.obvinor_sdk.registration.BSIssuer;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@SuppressWarnings("NotNullFieldNotInitialized")
@Root
class MessageInfo {
    @Element(name = "contentType")
    String contentType;
    @Element(name = "id")
    String id;
    /**
     * Carries only the issuer id, which is set on a new issuer object built by the processing
     * operation.
     */
    @Element(name = "issuer")
    BSIssuer issuer;
    @Element(name = "languageCode")
    String languageCode;

    /**
     * A no-argument constructor, used when the object is built before its setters are called.
     */
    public MessageInfo() {
    }

    public String getContentType() {
        return contentType;
    }

    public String getId() {
        return id;
    }

    public BSIssuer getIssuer() {
        return issuer;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIssuer(BSIssuer issuer) {
        this.issuer = issuer;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }
}
