/*
 * The XML reply to a check-messages request, carrying an optional list of issuers.
 */
package com.obvinor.obvinor_sdk.message;

import com.obvinor.obvinor_sdk.registration.DSIssuer;
import com.obvinor.obvinor_sdk.remote.BaseResponse;

import java.util.List;
import java.util.Vector;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@SuppressWarnings("NotNullFieldNotInitialized")
@Root(name = "CheckMessagesResponse")
public class CheckMessagesResponse extends BaseResponse {
    /**
     * This element is optional, so the field stays null when the reply has no issuers element, and
     * getIssuers then returns null.
     */
    @ElementList(name = "issuers", required = false)
    Vector<DSIssuer> issuers;

    public void addIssuer(DSIssuer si) {
        issuers.add(si);
    }

    public List<DSIssuer> getIssuers() {
        return issuers;
    }
}
