/*
 * Reply type mapped to the EnrollCommitChangeResponse root. It adds nothing to BaseResponse.
 */
package com.obvinor.obvinor_sdk.registration.change;

import com.obvinor.obvinor_sdk.remote.BaseResponse;

import org.simpleframework.xml.Root;

@Root(name = "EnrollCommitChangeResponse")
public class EnrollCommitChangeResponse extends BaseResponse {
}
