package com.obvinor.obvinor_sdk.registration.create;

import com.obvinor.obvinor_sdk.remote.BaseRequest;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * This request class is used to create a new ID in DS
 * ID is created using a given Registration Code and Type
 * Type can be either "new"(for a new user) or "copy"(If user has existing ID and wants to add
 * another device)
 */

@Root(name="CreateIDRequest")
public class CreateIDRequest extends BaseRequest{

    /**
     * Required. An empty or missing code is rejected by the operations before they build this
     * request.
     */
    @Element(name = "registrationCode")
    String registrationCode;

    /**
     * The operations send "new". The server echoes a type in CreateIDResponse, and the caller
     * compares it with what it expected.
     */
    @Element(name = "type")
    String type;  

    /**
     * Optional, so a device with no serial number yet can still request an ID.
     */
    @Element(name = "serialNumber", required = false)
    String serialNumber;

    public CreateIDRequest() {

    }

    public String getRegistrationCode() {
        return registrationCode;
    }

    public String getSerialNumber() {
        return serialNumber;
    }   

    public String getType() {
        return type;
    }

    public void setRegistrationCode(String registrationCode) {
        this.registrationCode = registrationCode;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setType(String type) {
        this.type = type;
    }

}
