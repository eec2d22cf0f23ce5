/*
 * Simple XML body for the token update, with iid and fcmToken as child elements of an
 * UpdateFcmTokenRequest root. Both values are set only by the constructor, since there are no
 * setters.
 */
package com.obvinor.obvinor_sdk.notification;

import com.obvinor.obvinor_sdk.remote.BaseRequest;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "UpdateFcmTokenRequest")
public class UpdateFcmTokenRequest extends BaseRequest {

    @Element(name = "iid")
    String iid;

    @Element(name = "fcmToken")
    String fcmToken;

    public UpdateFcmTokenRequest(String iid, String fcmToken) {
        this.iid = iid;
        this.fcmToken = fcmToken;
    }
}
