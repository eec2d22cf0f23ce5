/*
 * The XML reply to a get-message request. It holds either a single message element or a list of
 * messages, and both are optional.
 */
package com.obvinor.obvinor_sdk.message;

import com.obvinor.obvinor_sdk.remote.BaseResponse;

import java.util.List;
import java.util.Vector;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@SuppressWarnings("NotNullFieldNotInitialized")
@Root(name = "GetMessageResponse")
public class GetMessageResponse extends BaseResponse {
    /**
     * The operation checks this first, and when it is present the messages list is not read.
     */
    @Element(name = "message", required = false)
    GetMessageResponseMessage message;
    /**
     * Stays null when the element is absent, so callers test for null before checking size.
     */
    @ElementList(name = "messages", required = false)
    Vector<GetMessageResponseMessage> messages;

    public void addMessage(GetMessageResponseMessage message) {
        messages.add(message);
    }

    public GetMessageResponseMessage getMessage() {
        return message;
    }

    public List<GetMessageResponseMessage> getMessages() {
        return messages;
    }

    public void setMessage(GetMessageResponseMessage message) {
        this.message = message;
    }
}
