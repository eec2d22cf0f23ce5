/*
 * XML body for an OTP check, with both values fixed at construction. serialNumber is optional and
 * may be left out when null, while smsOtp is a required element.
 */
package com.obvinor.obvinor_sdk.phone;

import com.obvinor.obvinor_sdk.remote.BaseRequest;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "VerifySmsOtpRequest")
public class VerifySmsOtpRequest extends BaseRequest {
    @Element(name = "serialNumber", required = false)
    private final String serialNumber;

    @Element(name = "smsOtp")
    private final String smsOtp;

    public VerifySmsOtpRequest(String serialNumber, String smsOtp) {
        this.serialNumber = serialNumber;
        this.smsOtp = smsOtp;
    }
}
