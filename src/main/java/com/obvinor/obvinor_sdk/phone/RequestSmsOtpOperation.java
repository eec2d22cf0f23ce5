package com.obvinor.obvinor_sdk.phone;

import androidx.annotation.NonNull;

import com.obvinor.obvinor_sdk.ObviNorException;
import com.obvinor.obvinor_sdk.operation.DSOperation;
import com.obvinor.obvinor_sdk.remote.MessageHandler;

/**
 * This method requests a phone validation via SMS OTP.
 */

public class RequestSmsOtpOperation extends DSOperation {

    /**
     * All work is delegated to this core, so validation and persistence rules live in
     * RequestSmsOtpOperationCore.
     */
    private  RequestSmsOtpOperationCore core;
    public RequestSmsOtpOperation(@NonNull String phoneNumber) {
        core = new RequestSmsOtpOperationCore(phoneNumber);
    }

    @Override
    public Object doRun(MessageHandler handler, String serialNumber) throws ObviNorException {
        // Any ObviNorException from the core propagates unchanged to the caller.
        return core.doRun(handler, serialNumber);
    }
}
