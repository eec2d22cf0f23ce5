/*
 * Simple XML response mapped to the VerifyPINResponse root; it declares no fields beyond those of
 * BaseResponse.
 */
package com.obvinor.obvinor_sdk.pin;

import com.obvinor.obvinor_sdk.remote.BaseResponse;

import org.simpleframework.xml.Root;

@Root(name = "VerifyPINResponse")
public class VerifyPINResponse extends BaseResponse {
}
