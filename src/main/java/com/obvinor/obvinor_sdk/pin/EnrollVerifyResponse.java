/*
 * Maps the EnrollVerifyResponse XML element; adds no fields to BaseResponse.
 */
package com.obvinor.obvinor_sdk.pin;

import com.obvinor.obvinor_sdk.remote.BaseResponse;

import org.simpleframework.xml.Root;

@Root(name = "EnrollVerifyResponse")
public class EnrollVerifyResponse extends BaseResponse {

}
