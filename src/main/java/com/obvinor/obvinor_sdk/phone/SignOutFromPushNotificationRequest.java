/*
 * XML body for a push sign-out call, carrying only the serial number given at construction. The
 * element is required here, unlike in VerifySmsOtpRequest.
 */
package com.obvinor.obvinor_sdk.phone;

import com.obvinor.obvinor_sdk.remote.BaseRequest;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "SignOutFromPushNotificationRequest")
public class SignOutFromPushNotificationRequest extends BaseRequest {
    @Element(name = "serialNumber")
    private final String serialNumber;

    public SignOutFromPushNotificationRequest(String serialNumber) {
        this.serialNumber = serialNumber;
    }
}
