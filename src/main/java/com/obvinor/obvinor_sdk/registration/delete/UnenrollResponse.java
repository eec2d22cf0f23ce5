/*
 * Empty Simple XML mapping of the reply to UnenrollRequest; only inherited BaseResponse fields are
 * parsed.
 */
package com.obvinor.obvinor_sdk.registration.delete;

import com.obvinor.obvinor_sdk.remote.BaseResponse;

import org.simpleframework.xml.Root;

@Root(name = "UnenrollResponse")
public class UnenrollResponse extends BaseResponse {
}
