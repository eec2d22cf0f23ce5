/*
 * Marker type for the SignOutFromPushNotificationResponse XML element; it adds no fields to
 * BaseResponse.
 */
package com.obvinor.obvinor_sdk.phone;

import com.obvinor.obvinor_sdk.remote.BaseResponse;

import java.io.Serializable;

import org.simpleframework.xml.Root;

@Root(name = "SignOutFromPushNotificationResponse")
public class SignOutFromPushNotificationResponse extends BaseResponse implements Serializable {

}
