/*
 * Maps the RejectMessageResponse XML element onto the common response base, with no fields.
 */
package com.obvinor.obvinor_sdk.message;

import com.obvinor.obvinor_sdk.remote.BaseResponse;

import org.simpleframework.xml.Root;

@Root(name = "RejectMessageResponse")
public class RejectMessageResponse extends BaseResponse {
}
