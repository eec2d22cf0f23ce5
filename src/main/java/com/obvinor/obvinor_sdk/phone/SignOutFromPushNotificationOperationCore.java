/*
 * Sends a SignOutFromPushNotificationRequest that carries the serial number, then calls
 * unregisterPhoneNumber(false) on the repository and returns the server's reply message.
 */
package com.obvinor.obvinor_sdk.phone;

import com.obvinor.obvinor_sdk.ObviNorException;
import com.obvinor.obvinor_sdk.common.Logger;
import com.obvinor.obvinor_sdk.operation.DSOperation;
import com.obvinor.obvinor_sdk.remote.Message;
import com.obvinor.obvinor_sdk.remote.MessageHandler;
import com.obvinor.obvinor_sdk.repository.PhoneNumberRegistrationRepository;

class SignOutFromPushNotificationOperationCore extends DSOperation {

    private static final Logger log = Logger.getLogger(SignOutFromPushNotificationOperationCore.class);

    private final PhoneNumberRegistrationRepository pnrr;

    public SignOutFromPushNotificationOperationCore(PhoneNumberRegistrationRepository pnrr) {
        this.pnrr = pnrr;
    }

    @Override
    public Object doRun(MessageHandler handler, String serialNumber) throws ObviNorException {
        // Only a null repository fails validation; the serial number is not checked.
        if (!isValid()) {
            throw new ObviNorException.SDKException("Input validation failed");
        }

        Message message = handler.sendAndReceiveMessage(new SignOutFromPushNotificationRequest(serialNumber));

        // This runs only after sendAndReceiveMessage returns; if that call throws, the repository
        // is not touched.
        pnrr.unregisterPhoneNumber(false);

        return message;
    }

    @Override
    public boolean isValid() {
        // pnrr is final and set once in the constructor, so this check gives the same answer on
        // every run.
        if (pnrr == null) {
            log.error("PhoneNumberRegistrationRepository is empty");
            return false;
        }

        return true;
    }
}
