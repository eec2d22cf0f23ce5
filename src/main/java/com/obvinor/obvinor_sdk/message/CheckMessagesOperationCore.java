/*
 * Asks the server which issuers have pending messages for a device serial number, and returns the
 * issuer list from the reply.
 */
package com.obvinor.obvinor_sdk.message;

import com.obvinor.obvinor_sdk.ObviNorException;
import com.obvinor.obvinor_sdk.common.Logger;
import com.obvinor.obvinor_sdk.operation.DSOperation;
import com.obvinor.obvinor_sdk.remote.MessageHandler;

/*package*/ class CheckMessagesOperationCore extends DSOperation {
    private static final Logger log = Logger.getLogger(CheckMessagesOperationCore.class);

    public CheckMessagesOperationCore() {

    }
    
    @Override
    public Object doRun(MessageHandler messageHandler, String serialNumber) throws ObviNorException {
        log.debug("Serial number: " + serialNumber);

        CheckMessagesRequest request = new CheckMessagesRequest();
        request.setSerialNumber(serialNumber);
        // The type is fixed to sign, so this check queries only sign messages.
        request.setType("sign");

        // The cast assumes the handler returns a CheckMessagesResponse for this request. The
        // returned list can be null when the reply has no issuers element.
        CheckMessagesResponse response = (CheckMessagesResponse) messageHandler.sendAndReceiveMessage(request);

        return response.getIssuers();
    }
}
