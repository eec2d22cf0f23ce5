/*
 * Sends a PassiveRequest that carries only the serial number given to doRun. The serial number is
 * stored before isValid runs, because the check reads the field. If it is null or empty, the case
 * is logged at debug level and doRun returns null without sending anything. Each run overwrites
 * the stored value.
 */
package com.obvinor.obvinor_sdk.notification;

import com.obvinor.obvinor_sdk.ObviNorException;
import com.obvinor.obvinor_sdk.common.Logger;
import com.obvinor.obvinor_sdk.operation.DSOperation;
import com.obvinor.obvinor_sdk.remote.MessageHandler;

class PassiveOperationCore extends DSOperation {

    private static final Logger log = Logger.getLogger(PassiveOperationCore.class);
    private String serialNumber;

    public PassiveOperationCore() {
    }

    @Override
    public Object doRun(MessageHandler messageHandler, String serialNumber) throws ObviNorException {
        this.serialNumber = serialNumber;
        if (!isValid()) {
            return null;
        }
        PassiveRequest request = new PassiveRequest();
        request.setSerialNumber(serialNumber);
        // A reply that is not a PassiveResponse makes this cast throw. The method returns null in
        // every outcome.
        PassiveResponse passiveResponse = (PassiveResponse) messageHandler.sendAndReceiveMessage(request);
        return null;
    }

    @Override
    public boolean isValid() {
        if (serialNumber == null || serialNumber.isEmpty()) {
            log.debug("Will not passivate. Serial number is empty.");
            return false;
        }
        return true;
    }
}
