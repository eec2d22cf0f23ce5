/*
 * Empty Simple XML reply to the token update, rooted at UpdateFcmTokenResponse and also marked
 * Serializable.
 */
package com.obvinor.obvinor_sdk.notification;

import com.obvinor.obvinor_sdk.remote.BaseResponse;

import java.io.Serializable;

import org.simpleframework.xml.Root;

@Root(name = "UpdateFcmTokenResponse")
public class UpdateFcmTokenResponse extends BaseResponse implements Serializable {
}
