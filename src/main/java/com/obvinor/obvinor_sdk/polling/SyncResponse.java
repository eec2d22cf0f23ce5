/*
 * Holds the server's sync reply as mapped by Simple XML, with two optional UID lists and a
 * required registration flag, all read by SyncCallback after a sync succeeds.
 */
package com.obvinor.obvinor_sdk.polling;

import com.obvinor.obvinor_sdk.remote.BaseResponse;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * The output of the {@link SyncOperation}.
 */
@Root(name = "SyncResponse")
public class SyncResponse extends BaseResponse {
    /**
     * With required set to false, a missing element leaves the list null, which SyncCallback
     * handles the same as an empty list.
     */
    @ElementList(name = "unenrolledUids", required = false)
    List<String> unenrolledUids;

    @ElementList(name = "uidsWithNewMessages", required = false)
    List<String> uidsWithNewMessages;

    /**
     * Left at Simple XML's default of required, so a reply without this element fails to
     * deserialize.
     */
    @Element(name = "phoneRegistrationStatus")
    private boolean phoneRegistrationStatus;

    public List<String> getUidsWithNewMessages() {
        return uidsWithNewMessages;
    }

    public List<String> getUnenrolledUids() {
        return unenrolledUids;
    }

    public boolean isPhoneRegistrationStatus() {
        return phoneRegistrationStatus;
    }

    public void setPhoneRegistrationStatus(boolean phoneRegistrationStatus) {
        this.phoneRegistrationStatus = phoneRegistrationStatus;
    }

    public void setUidsWithNewMessages(List<String> uidsWithNewMessages) {
        this.uidsWithNewMessages = uidsWithNewMessages;
    }

    public void setUnenrolledUids(List<String> unenrolledUids) {
        this.unenrolledUids = unenrolledUids;
    }
}
