/*
 * Maps the server's GetRegistrationCodeCopyResponse XML onto the common BaseResponse status fields
 * plus one registration code, which CopyRegistrationOperationCore returns to its caller.
 */
package com.obvinor.obvinor_sdk.registration.export;

import com.obvinor.obvinor_sdk.remote.BaseResponse;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Java representation of GetRegistrationCodeCopyResponse XML message.
 */
@Root(name = "GetRegistrationCodeCopyResponse")
public class GetRegistrationCodeCopyResponse extends BaseResponse {

    /**
     * The element is optional, so a response without it still parses and the code stays null.
     */
    @Element(name = "registrationCode", required = false)
    String registrationCode;

    public String getRegistrationCode() {
        return registrationCode;
    }

    public void setRegistrationCode(final String registrationCode) {
        this.registrationCode = registrationCode;
    }

}
