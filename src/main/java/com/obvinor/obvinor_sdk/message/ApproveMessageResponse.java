/*
 * Maps the ApproveMessageResponse XML element onto the common response base and adds no fields.
 */
package com.obvinor.obvinor_sdk.message;

import com.obvinor.obvinor_sdk.remote.BaseResponse;

import org.simpleframework.xml.Root;

@Root(name = "ApproveMessageResponse")
public class ApproveMessageResponse extends BaseResponse {
}
