/*
 * Builds an ActiveRequest and sends it through the message handler. The request takes the language
 * code, device token and token type given at construction, plus the serial number passed to doRun.
 * doRun stores the serial number before calling isValid, because isValid reads the field rather
 * than the parameter. A null or empty serial number or device token is logged at debug level and
 * the send is skipped. The language code and token type are not checked.
 */
package com.obvinor.obvinor_sdk.notification;

import com.obvinor.obvinor_sdk.ObviNorException;
import com.obvinor.obvinor_sdk.common.Logger;
import com.obvinor.obvinor_sdk.operation.DSOperation;
import com.obvinor.obvinor_sdk.remote.MessageHandler;

class ActiveOperationCore extends DSOperation {

    private static final Logger log = Logger.getLogger(ActiveOperation.class);

    protected String languageCode;
    protected String tokenType;
    protected String deviceToken;

    private String serialNumber;

    public ActiveOperationCore(String languageCode, String deviceToken, String tokenType) {

        this.languageCode = languageCode;
        this.deviceToken = deviceToken;
        this.tokenType = tokenType;
    }

    /**
     * Uses "FCM" as the token type.
     */
    public ActiveOperationCore(String languageCode, String deviceToken) {
        this(languageCode, deviceToken, "FCM");
    }

    @Override
    public Object doRun(MessageHandler messageHandler, String serialNumber) throws ObviNorException {
        // Must happen before isValid, which reads this field. The field is replaced on every run,
        // so a later call never validates against an earlier serial number.
        this.serialNumber = serialNumber;
        if (!isValid()) {
            return null;
        }
        ActiveRequest request = new ActiveRequest();
        request.setLanguageCode(languageCode);
        request.setSerialNumber(serialNumber);
        request.setDeviceToken(this.deviceToken);
        request.setTokenType(tokenType);
        // A reply that is not an ActiveResponse makes this cast throw ClassCastException.
        ActiveResponse activeResponse = (ActiveResponse) messageHandler.sendAndReceiveMessage(request);
        // Returns null both after a send and when validation skips it, so callers cannot tell the
        // two cases apart from the result.
        return null;
    }

    @Override
    public boolean isValid() {
        if (serialNumber == null || serialNumber.isEmpty()
                || deviceToken == null || deviceToken.isEmpty()) {
            log.debug("Will not activate. Serial number or device token is empty.");
            return false;
        }
        return true;
    }
}
