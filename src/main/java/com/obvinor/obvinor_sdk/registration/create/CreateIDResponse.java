package com.obvinor.obvinor_sdk.registration.create;

import com.obvinor.obvinor_sdk.remote.BaseResponse;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * A response class that is received after successfully creating an ID 
 * This object holds UID of the created ID.
 */
@Root(name="CreateIDResponse")
public class CreateIDResponse extends BaseResponse  implements Serializable {

    /**
     * Both fields are optional in the XML. A response without them deserializes with nulls, and
     * the callers do not check for that.
     */
    @Element(name = "uid", required = false)
    String uid;

    @Element(name = "type", required = false)
    String type;

    /**
     * A no-argument constructor is needed by the XML deserializer.
     */
    public CreateIDResponse()
    {
    }

    public String getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
