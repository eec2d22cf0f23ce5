/*
 * Defines the SDK's checked exception family: a base type carrying a reason string, with nested
 * subtypes for protocol, SDK and cryptography failures.
 */
package com.obvinor.obvinor_sdk;

import com.obvinor.obvinor_sdk.common.ErrorMessages;

/**
 * Base Exception of all the ObviNor specific
 */

public class ObviNorException extends Exception {
    /**
     * Usually equals the message; ProtocolException replaces it with the item's reason text.
     */
    protected String reason;

    public ObviNorException(String reason) {
        super(reason);
        this.reason = reason;

    }

    public String getReason() {
        return reason;
    }

    /**
     * The phase string serves as both the message and the reason.
     */
    public ObviNorException(String phase, Throwable cause) {
        super(phase, cause);
        this.reason = phase;

    }

    public static class ProtocolException extends ObviNorException {
        protected String eCode;
        protected String subCode;
        protected String name;

        /**
         * The message is the item's name, while getReason returns the item's reason value, so the
         * two can differ.
         */
        public ProtocolException(ErrorMessages.ErrorMessageItem errorMessageItem) {
            super(errorMessageItem.getNameValue());
            this.eCode = errorMessageItem.getECode();
            this.subCode = errorMessageItem.getSubCode();
            this.name = errorMessageItem.getNameValue();
            this.reason = errorMessageItem.getReasonValue();
        }

        public String getECode() {
            return eCode;
        }

        public String getName() {
            return name;
        }

        public String getSubCode() {
            return subCode;
        }
    }

    public static class SDKException extends ObviNorException {
        public SDKException(String reason) {
            super(reason);
        }

        public SDKException(String phase, Throwable cause) {
            super(phase, cause);

        }
    }

    /**
     * Thrown by KeyStoreUtilityCore when creating a message key pair fails, carrying only the
     * underlying message.
     */
    public static class CryptographyException extends ObviNorException {
        public CryptographyException(String reason) {
            super(reason);
        }

        public CryptographyException(String phase, Throwable cause) {
            super(phase, cause);

        }
    }
}
