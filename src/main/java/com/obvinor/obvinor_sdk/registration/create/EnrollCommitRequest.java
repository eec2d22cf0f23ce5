/*
 * Simple XML data object that commits an enrollment. It serializes under the root
 * EnrollCommitRequest with a keyItems list and uid, deviceName, messagePublicKey,
 * registrationCode, serialNumber and type elements. EnrollLiteDeviceOperationCore sets each
 * element and appends key items through addKeyItem before sending.
 */
package com.obvinor.obvinor_sdk.registration.create;

import com.obvinor.obvinor_sdk.common.KeyItem;
import com.obvinor.obvinor_sdk.remote.BaseRequest;

import java.util.List;
import java.util.Vector;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "EnrollCommitRequest")
public class EnrollCommitRequest extends BaseRequest {

	/**
	 * Starts as an empty Vector, so addKeyItem can append right after construction. Items keep the
	 * order in which they were added.
	 */
	@ElementList(name = "keyItems")
    Vector<KeyItem> keyItems=new Vector<KeyItem>();
	
	@Element(name = "uid")
    String uid;
	
	@Element(name = "deviceName")
    String deviceName;
	
	@Element(name = "messagePublicKey")
    String messagePublicKey;

	@Element(name = "registrationCode")
    String registrationCode;

	@Element(name = "serialNumber")
	String serialNumber;
	
	@Element(name = "type")
    String type;

	public EnrollCommitRequest()
	{

	}
	public void addKeyItem(KeyItem item) {
		this.keyItems.add(item);
	}	

	public String getDeviceName() {
		return deviceName;
	}

	/**
	 * Returns the Vector itself, so changes made through the returned list change what is sent.
	 */
	public List<KeyItem> getKeys() {
		return keyItems;
	}

	public String getMessagePublicKey() {
		return messagePublicKey;
	}

	public String getRegistrationCode() {
		return registrationCode;
	}
	
	public String getSerialNumber() {
		return serialNumber;
	}

	public String getType() {
		return type;
	}

	public String getUid() {
		return uid;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	/**
	 * @param messagePublicKey the messagePublicKey to set
	 */
	public void setMessagePublicKey(String messagePublicKey) {
		this.messagePublicKey = messagePublicKey;
	}

	/**
	 * @param registrationCode the registrationCode to set
	 */
	public void setRegistrationCode(String registrationCode) {
		this.registrationCode = registrationCode;
	}

	/**
	 * @param serialNumber the serialNumber to set
	 */
	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	/**
	 * @param type the type to set
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * @param uid the uid to set
	 */
	public void setUid(String uid) {
		this.uid = uid;
	}
}
