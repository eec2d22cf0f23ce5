/*
 * Sends the iid and push token fixed at construction as an UpdateFcmTokenRequest, ignoring the
 * serial number. The activation and passivation cores quietly skip bad input, but this one does
 * not. A null or empty iid or token is logged as an error, and doRun throws SDKException before
 * anything is sent.
 */
package com.obvinor.obvinor_sdk.notification;

import com.obvinor.obvinor_sdk.ObviNorException;
import com.obvinor.obvinor_sdk.common.Logger;
import com.obvinor.obvinor_sdk.operation.DSOperation;
import com.obvinor.obvinor_sdk.remote.MessageHandler;

/**
 * Use this to return the fcm token to the server.
 */
class UpdateFcmTokenOperationCore extends DSOperation {

    private static final Logger log = Logger.getLogger(UpdateFcmTokenOperationCore.class);

    private final String iid;
    private final String fcmToken;

    public UpdateFcmTokenOperationCore(String iid, String fcmToken) {
        this.iid = iid;
        this.fcmToken = fcmToken;
    }

    @Override
    public Object doRun(MessageHandler mh, String serialNumber) throws ObviNorException {
        if(!isValid()) {
            throw new ObviNorException.SDKException("Input validation failed");
        }

        UpdateFcmTokenRequest o = new UpdateFcmTokenRequest(iid, fcmToken);
        // A reply of any other type makes this cast throw. On success the method returns null.
        UpdateFcmTokenResponse resp = (UpdateFcmTokenResponse)mh.sendAndReceiveMessage(o);
        return null;
    }

    @Override
    public boolean isValid() {
        if(iid == null || iid.isEmpty() || fcmToken == null || fcmToken.isEmpty()) {
            log.error("iid or fcmToken is empty");
            return false;
        }

        return true;
    }
}
