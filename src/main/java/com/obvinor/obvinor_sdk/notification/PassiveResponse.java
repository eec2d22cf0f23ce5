/*
 * Empty Simple XML reply to the passivation request, with root element PassiveResponse and no
 * fields beyond BaseResponse.
 */
package com.obvinor.obvinor_sdk.notification;

import com.obvinor.obvinor_sdk.remote.BaseResponse;

import org.simpleframework.xml.Root;

@Root(name="PassiveResponse")
public class PassiveResponse extends BaseResponse {
}
