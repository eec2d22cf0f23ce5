/*
 * Marker type for the VerifySmsOtpResponse XML element; it adds nothing to BaseResponse.
 */
package com.obvinor.obvinor_sdk.phone;

import com.obvinor.obvinor_sdk.remote.BaseResponse;

import java.io.Serializable;

import org.simpleframework.xml.Root;

@Root(name = "VerifySmsOtpResponse")
public class VerifySmsOtpResponse extends BaseResponse implements Serializable {

}
