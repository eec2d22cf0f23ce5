package com.obvinor.obvinor_sdk.message;

import com.obvinor.obvinor_sdk.remote.BaseRequest;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Asks the DS which issuers hold messages of the given type for this device.
 */
@Root(name = "CheckMessagesRequest")
public class CheckMessagesRequest extends BaseRequest {
    @Element(name = "serialNumber")
    String serialNumber;
    @Element(name = "type")
    String type;

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setType(String type) {
        this.type = type;
    }
}
