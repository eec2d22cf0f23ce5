/*
 * Simple XML data object for the rename request. It serializes under the root EnrollCommitRequest,
 * the same root name the create flow's EnrollCommitRequest uses, with uid, deviceName,
 * serialNumber, method and otp elements. ChangeNameOperationCore sets all five before sending.
 */
package com.obvinor.obvinor_sdk.registration.change;

import com.obvinor.obvinor_sdk.remote.BaseRequest;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "EnrollCommitRequest")
public class EnrollCommitChangeRequest extends BaseRequest {

	@Element(name = "uid")
    private String uid;
	
	@Element(name = "deviceName")
    private String deviceName;

	@Element(name = "serialNumber")
	private String serialNumber;

	@Element(name = "method")
	private String method;

	@Element(name = "otp")
	private String otp;


	public String getDeviceName() {
		return deviceName;
	}

	public String getMethod() {
		return method;
	}

	public String getOtp() {
		return otp;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public String getUid() {
		return uid;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public void setOtp(String otp) {
		this.otp = otp;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
}
