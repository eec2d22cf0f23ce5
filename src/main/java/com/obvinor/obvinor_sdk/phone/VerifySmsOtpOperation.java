/*
 * Public entry point for verifying an SMS OTP code. It stores the code in a core object and
 * forwards each doRun call, with its handler and serial number, to that core unchanged.
 */
package com.obvinor.obvinor_sdk.phone;

import androidx.annotation.NonNull;

import com.obvinor.obvinor_sdk.ObviNorException;
import com.obvinor.obvinor_sdk.operation.DSOperation;
import com.obvinor.obvinor_sdk.remote.MessageHandler;

/**
 * This method wraps a verification request for a phone number.
 */

public class VerifySmsOtpOperation extends DSOperation {
    private final VerifySmsOtpOperationCore core;
    public VerifySmsOtpOperation(@NonNull String smsOtp) {
        core = new VerifySmsOtpOperationCore(smsOtp);
    }

    @Override
    public Object doRun(MessageHandler handler, String serialNumber) throws ObviNorException {
        return core.doRun(handler, serialNumber);
    }
}
