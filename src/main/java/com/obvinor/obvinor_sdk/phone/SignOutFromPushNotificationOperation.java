/*
 * Public entry point for unregistering a phone number from push notifications. The constructor
 * builds a core with the given repository, and doRun forwards to it, so validation, the request
 * and the repository update all happen in the core.
 */
package com.obvinor.obvinor_sdk.phone;

import androidx.annotation.NonNull;

import com.obvinor.obvinor_sdk.ObviNorException;
import com.obvinor.obvinor_sdk.operation.DSOperation;
import com.obvinor.obvinor_sdk.remote.MessageHandler;
import com.obvinor.obvinor_sdk.repository.PhoneNumberRegistrationRepository;

/**
 * This method un-registers a previously registered Phone Number for push notification
 */

public class SignOutFromPushNotificationOperation extends DSOperation {

    SignOutFromPushNotificationOperationCore core;
    public SignOutFromPushNotificationOperation(@NonNull PhoneNumberRegistrationRepository pnrr) {
        core = new SignOutFromPushNotificationOperationCore(pnrr);
    }

    @Override
    public Object doRun(MessageHandler handler, String serialNumber) throws ObviNorException {
        return core.doRun(handler, serialNumber);
    }
}
