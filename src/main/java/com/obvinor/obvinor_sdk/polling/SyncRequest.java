package com.obvinor.obvinor_sdk.polling;

import com.obvinor.obvinor_sdk.remote.BaseRequest;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The input of the {@link SyncOperation}: the device's serial number, which the executor hands to
 * every operation it runs.
 */
@Root(name = "SyncRequest")
public class SyncRequest extends BaseRequest {
    @Element(name = "serialNumber", required = false)
    String serialNumber;

    SyncRequest(String serialNumber) {
        this.serialNumber = serialNumber;
    }
}
