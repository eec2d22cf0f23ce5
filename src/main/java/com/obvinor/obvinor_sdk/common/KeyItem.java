/*
 * Maps an auth method and key to a keyItem XML element with method and key children.
 */
package com.obvinor.obvinor_sdk.common;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name="keyItem")
public class KeyItem {


	@Element(name="method")
	AuthMethod authMethod;

	@Element(name="key")
	String key;

	/**
	 * Returns the enum name, e.g. "FP", and throws NullPointerException while authMethod is unset.
	 */
	public String getAuthMethod() {
			return authMethod.name();
	}

	public String getKey() {
		return key;
	}

	public void setAuthMethod(AuthMethod authMethod){
		this.authMethod = authMethod;
	}

	public void setKey(String key){
		this.key = key;
	}

}
