package com.obvinor.obvinor_sdk.phone;

import com.obvinor.obvinor_sdk.remote.BaseRequest;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Asks the DS to send an SMS OTP to the phone number; a device without a serial number leaves it
 * out.
 */
@Root(name = "RequestSmsOtpRequest")
public class RequestSmsOtpRequest extends BaseRequest {
    @Element(name = "phoneNumber")
    String phoneNumber;
    @Element(name = "serialNumber", required = false)
    String serialNumber;

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }
}
