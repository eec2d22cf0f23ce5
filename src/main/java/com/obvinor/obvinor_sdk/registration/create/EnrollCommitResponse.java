/*
 * Simple XML mapping of the enroll-commit reply, root EnrollCommitResponse, whose keyItems, uid,
 * type, userName and issuer elements are all optional. EnrollLiteDeviceOperationCore reads
 * getIssuer and getUserName from it to build the MDIssuer it stores.
 */
package com.obvinor.obvinor_sdk.registration.create;

import com.obvinor.obvinor_sdk.common.KeyItem;
import com.obvinor.obvinor_sdk.registration.BSIssuer;
import com.obvinor.obvinor_sdk.remote.BaseResponse;

import java.util.List;
import java.util.Vector;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "EnrollCommitResponse")
public class EnrollCommitResponse extends BaseResponse {
    
	/**
	 * Has no initializer, so it stays null unless the reply contains keyItems. Callers of getKeys
	 * or addKeyItem must allow for that.
	 */
	@ElementList(name = "keyItems", required = false)
    Vector<KeyItem> keyItems;

	@Element(name = "uid", required = false)
    String uid;
	
	@Element(name = "type", required = false)
    String type;
	
	@Element(name = "userName", required = false)
    String userName;

	@Element(name = "issuer", required = false)
    BSIssuer issuer;

    public EnrollCommitResponse(){}
    

    public void addKeyItem(KeyItem item){
    	this.keyItems.add(item);
    }
    
	public BSIssuer getIssuer() {
		return this.issuer;
	}

	public List<KeyItem> getKeys(){
    	return this.keyItems;
    }

	public String getUid() {
		return this.uid;
	}

	public String getUserName() {
		return this.userName;
	}


	/**
	 * @param issuer the issuer to set
	 */
	public void setIssuer(BSIssuer issuer) {
		this.issuer = issuer;
	}

	/**
	 * @param uid the uid to set
	 */
	public void setUid(String uid) {
		this.uid = uid;
	}

}
