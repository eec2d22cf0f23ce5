/*
 * Gates operations on one flag. With phone registration enabled every operation is allowed.
 * Otherwise instances of RequestSmsOtpOperation or VerifySmsOtpOperation, including their
 * subclasses, are refused and all others pass.
 */
package com.obvinor.obvinor_sdk.operation;

import com.obvinor.obvinor_sdk.phone.RequestSmsOtpOperation;
import com.obvinor.obvinor_sdk.phone.VerifySmsOtpOperation;

public class OperationChecker {
    private final boolean isPhoneRegistrationEnabled;

    public OperationChecker(boolean isPhoneRegistrationEnabled){
        this.isPhoneRegistrationEnabled = isPhoneRegistrationEnabled;
    }

    public boolean isAllowed(Operation _operation){
        if (isPhoneRegistrationEnabled) { return true; }
        else if (_operation instanceof RequestSmsOtpOperation || _operation instanceof VerifySmsOtpOperation){
            return false;
        } else {
            return true;
        }
    }
}
