/*
 * Holds the fields read from a RequestSmsOtpResponse XML element: a message template, a sender and
 * a serial number. All three are optional, so a missing element leaves its field null instead of
 * failing the parse.
 */
package com.obvinor.obvinor_sdk.phone;

import com.obvinor.obvinor_sdk.remote.BaseResponse;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "RequestSmsOtpResponse")
public class RequestSmsOtpResponse extends BaseResponse implements Serializable {
    @Element(name = "messageTemplate", required = false)
    private String messageTemplate;
    @Element(name = "sender", required = false)
    private String sender;
    /**
     * RequestSmsOtpOperationCore reads this value and writes it to the settings repository after
     * each successful request.
     */
    @Element(name = "serialNumber", required = false)
    private String serialNumber;


    public String getMessageTemplate() {
        return messageTemplate;
    }

    public String getSender() {
        return sender;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setMessageTemplate(String messageTemplate) {
        this.messageTemplate = messageTemplate;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

}
