/*
 * Builds an SMS OTP request for a phone number, sends it through the given MessageHandler, and
 * stores the serial number from the reply in the settings repository before returning the reply.
 * Validation runs first, so an empty number fails with an SDKException before any message is sent.
 */
package com.obvinor.obvinor_sdk.phone;

import com.obvinor.obvinor_sdk.ObviNorException;
import com.obvinor.obvinor_sdk.common.Logger;
import com.obvinor.obvinor_sdk.operation.DSOperation;
import com.obvinor.obvinor_sdk.remote.MessageHandler;
import com.obvinor.obvinor_sdk.repository.RepositoryFactory;

class RequestSmsOtpOperationCore extends DSOperation {
    private static final Logger log = Logger.getLogger(RequestSmsOtpOperationCore.class);

    private final String phoneNumber;

    public RequestSmsOtpOperationCore(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    @Override
    public Object doRun(MessageHandler handler, String serialNumber) throws ObviNorException {

        // A null or empty phoneNumber fails here, and isValid logs the reason.
        if (!isValid()) {
            throw new ObviNorException.SDKException("Input validation failed");
        }
        RequestSmsOtpRequest request = new RequestSmsOtpRequest();
        request.setPhoneNumber(phoneNumber);

        // A null serialNumber leaves the request's field unset instead of assigning null to it.
        if (serialNumber != null) {
            request.setSerialNumber(serialNumber);
        }

        RequestSmsOtpResponse response = (RequestSmsOtpResponse) handler.sendAndReceiveMessage(request);
        RepositoryFactory.getSettingsRepository().setSerialNumber(response.getSerialNumber());

        return response;
    }

    @Override
    public boolean isValid() {
        if (phoneNumber == null || phoneNumber.isEmpty()) {
            log.error("phoneNumber is empty");
            return false;
        }
        return true;
    }
}
