/*
 * Sends the SMS OTP code with the serial number in a VerifySmsOtpRequest and discards the reply.
 * doRun always returns null and reports failure only by throwing.
 */
package com.obvinor.obvinor_sdk.phone;

import com.obvinor.obvinor_sdk.ObviNorException;
import com.obvinor.obvinor_sdk.common.Logger;
import com.obvinor.obvinor_sdk.operation.DSOperation;
import com.obvinor.obvinor_sdk.remote.MessageHandler;

class VerifySmsOtpOperationCore extends DSOperation {

    private static final Logger log = Logger.getLogger(VerifySmsOtpOperationCore.class);

    private final String smsOtp;

    public VerifySmsOtpOperationCore(String smsOtp) {
        this.smsOtp = smsOtp;
    }

    @Override
    public Object doRun(MessageHandler handler, String serialNumber) throws ObviNorException {
        log.debug("Serial number: " +serialNumber);

        // Validation runs after the debug log, so the serial number is logged even when the code
        // is empty.
        if (!isValid()) {
            throw new ObviNorException.SDKException("Input validation failed");
        }

        // The reply is not inspected.
        handler.sendAndReceiveMessage(new VerifySmsOtpRequest(serialNumber, smsOtp));

        return null;
    }

    @Override
    public boolean isValid() {
        if (smsOtp == null || smsOtp.isEmpty()) {
            log.error("SMS OTP is empty");
            return false;
        }

        return true;
    }
}
