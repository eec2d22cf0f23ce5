/*
 * XML body for a PIN change: the issuer uid, the serial number, OTPs derived from the old and the
 * new PIN, and a list of key items. The fields are package-private and have setters, and every
 * element is required.
 */
package com.obvinor.obvinor_sdk.pin;

import com.obvinor.obvinor_sdk.common.KeyItem;
import com.obvinor.obvinor_sdk.remote.BaseRequest;

import java.util.List;
import java.util.Vector;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "ChangePINRequest")
public class ChangePINRequest extends BaseRequest {
    @Element(name = "uid")
    String          uid;

    @Element(name = "serialNumber")
    String          serialNumber;

    @Element(name = "oldOtp")
    String          oldOtp;

    @Element(name = "newOtp")
    String          newOtp;

    /**
     * Starts empty. ChangePinOperationCore adds a PIN key first and then a fingerprint key, so
     * that is the order in which they are serialized.
     */
    @ElementList(name = "keyItems")
    Vector<KeyItem> keyItems = new Vector<KeyItem>();

    /**
     *
     * @param o Holds an authentication method and its secret key.
     */
    public void addKeyItem(KeyItem o) { keyItems.add(o); }

    /**
     * Returns the live Vector, so changes made through this list change the request.
     */
    public List<KeyItem> getKeys() { return keyItems; }

    public String getNewOtp() {
        return newOtp;
    }

    public String getOldOtp() {
        return oldOtp;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getUid() {
        return uid;
    }

    public void setNewOtp(String newOtp) {
        this.newOtp = newOtp;
    }

    public void setOldOtp(String oldOtp) {
        this.oldOtp = oldOtp;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
