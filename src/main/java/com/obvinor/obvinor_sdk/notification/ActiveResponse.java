/*
 * Empty Simple XML reply to ActiveRequest, with root element ActiveResponse and no fields beyond
 * BaseResponse.
 */
package com.obvinor.obvinor_sdk.notification;

import com.obvinor.obvinor_sdk.remote.BaseResponse;

import org.simpleframework.xml.Root;

@Root(name="ActiveResponse")
public class ActiveResponse extends BaseResponse {
}
