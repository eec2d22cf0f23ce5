package com.obvinor.obvinor_sdk.notification;

import com.obvinor.obvinor_sdk.remote.BaseRequest;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Tells the DS that this device no longer takes push notifications.
 */
@Root(name = "PassiveRequest")
public class PassiveRequest extends BaseRequest {
    @Element(name = "serialNumber")
    String serialNumber;

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }
}
