/*
 * Turns an error code into an ObviNorException.ProtocolException carrying a readable reason,
 * looked up in a static map filled once when the class loads. Codes come in two sets: symbolic
 * names whose string value equals the name, and numeric strings from "1" upward. Both sets are
 * stored under ECODE_PREFIX plus the code. getErrorMessage builds an ErrorMessageItem from the
 * code and sub-code, and falls back to the unknown-error entry for any code not in the map.
 */
package com.obvinor.obvinor_sdk.common;

import com.obvinor.obvinor_sdk.ObviNorException;

import java.util.HashMap;

/**
 * The error message database. Error messages related to the following error codes are provided.
 *
 * <ul>
 *     <li>ERROR_INVALID_MESSAGE_FROM_SERVER</li>
 *     <li>ERROR_INTERNAL_ERROR</li>
 *     <li>ERROR_NETWORK_ERROR</li>
 *     <li>ERROR_UNKNOWN_ERROR</li>
 *     <li>UNENROLLMENT_ALERT</li>
 *     <li>FORCE_REREGISTRATION_ALERT</li>
 * </ul>
 *
 */
public class ErrorMessages {

    /**
     * These symbolic keys are not final, and the map is filled from their values during class
     * initialisation. Assigning a new value afterwards leaves its entry under the old key, so
     * lookups with the new value fall back to unknown.
     */
    public static String ERROR_INVALID_MESSAGE_FROM_SERVER = "ERROR_INVALID_MESSAGE_FROM_SERVER";
    public static String ERROR_INTERNAL_ERROR = "ERROR_INTERNAL_ERROR";
    public static String ERROR_NETWORK_ERROR = "ERROR_NETWORK_ERROR";
    public static String ERROR_UNKNOWN_ERROR = "ERROR_UNKNOWN_ERROR";
    public static String UNENROLLMENT_ALERT = "UNENROLLMENT_ALERT";
    public static String FORCE_REREGISTRATION_ALERT = "FORCE_REREGISTRATION_ALERT";

    /**
     * Numeric codes are kept as strings because they are concatenated into map keys; each one here
     * has a map entry, and some share the same reason text.
     */
    public static final String INVALID_PARAMETER_ERROR_CODE = "1";
    public static final String CRYPTOGRAPHY_ERROR_CODE = "2";
    public static final String INVALID_REGISTRATION_CODE_ERROR_CODE = "3";
    public static final String CREATE_ID_FAILED_ERROR_CODE = "4";
    public static final String ENROLLMENT_FAILED_ERROR_CODE = "5";
    public static final String GET_REGISTRATION_CODE_FAILED_ERROR_CODE = "6";
    public static final String CHECK_MESSAGES_FAILED_ERROR_CODE = "7";
    public static final String ACTIVE_FAILED_ERROR_CODE = "8";
    public static final String PASSIVE_FAILED_ERROR_CODE = "9";
    public static final String VERIFICATION_FAILED_ERROR_CODE = "10";
    public static final String ALREADY_ENROLLED_ERROR_CODE = "11";
    public static final String MESSAGE_ALREADY_PROCESSED_ERROR_CODE = "12";
    public static final String GET_MESSAGE_FAILED_ERROR_CODE = "13";
    public static final String GET_REGISTRATION_CODE_COPY_FAILED_ERROR_CODE = "14";
    public static final String CHANGE_PIN_FAILED_ERROR_CODE = "15";
    public static final String ENROLLMENT_CHANGE_FAILED_ERROR_CODE = "16";
    public static final String UNENROLLMENT_FAILED_ERROR_CODE = "17";
    public static final String REGISTRATION_FAILED_ERROR_CODE = "18";
    public static final String GET_BANK_AUTHENTICATION_SERVER_ID_FAILED_ERROR_CODE = "19";
    public static final String SETTINGS_FAILED_ERROR_CODE = "20";
    public static final String GET_BANK_AUTHENTICATION_SERVER_URL_FAILED_ERROR_CODE = "21";
    public static final String ACCOUNT_LOCKED_ERROR_CODE = "22";
    public static final String DATABASE_ERROR_CODE = "23";
    public static final String CREATE_MESSAGE_ERROR_CODE = "24";
    public static final String MESSAGE_TIMEOUT_ERROR_CODE = "25";
    public static final String VERIFY_PIN_FAILED_ERROR_CODE = "26";
    public static final String DEVICE_NOT_ENROLLED_ERROR_CODE = "27";
    public static final String VERIFY_SMS_OTP_FAILED_ERROR_CODE = "28";
    public static final String INCORRECT_SMS_OTP_ERROR_CODE = "29";
    public static final String SMS_OTP_FAILED_VERIFICATION_LIMIT_REACHED_ERROR_CODE = "30";
    public static final String PHONE_NUMBER_NOT_FOUND_ERROR_CODE = "31";


    /**
     * Sub-codes are carried into the ErrorMessageItem as given; getErrorMessage neither checks
     * them nor uses them to choose the reason.
     */
    public static final String DEFAULT_SUB_CODE = "0";

    public static final String OUT_OF_TIME_WINDOW_SUB_CODE = "1";

    /**
     * Keyed by ECODE_PREFIX plus the code, e.g. "eCode_22". Only the static initialiser below
     * writes to it, so after class loading it is only read.
     */
    private static final HashMap<String, String> errorCodeMessages = new HashMap<String, String>();

    private static final String NAME_NOTICE = "Notice";

    private static final String NAME_ERROR = "Error";

    /**
     * Returns the exception rather than throwing it, so the caller decides whether to throw.
     * Example: eCode "22" gives key "eCode_22", which is found, so the item keeps "22" with reason
     * "Account locked due to too many failed attempts.". eCode "99" is not found, so the item's
     * code becomes "ERROR_UNKNOWN_ERROR" with reason "Unknown error", while the sub-code stays as
     * passed.
     */
    public static ObviNorException getErrorMessage(final String eCode, final String sCode) {

        ErrorMessageItem errorMessageItem = new ErrorMessageItem();
        errorMessageItem.setECode(eCode);
        errorMessageItem.setSubCode(sCode);
        errorMessageItem.setNameValue(NAME_ERROR);

        // A null eCode builds the key "eCode_null", which is not in the map, so it takes the
        // unknown branch.
        if(errorCodeMessages.containsKey(ECODE_PREFIX + eCode)) {
            errorMessageItem.setECode(eCode);
            errorMessageItem.setReasonValue(errorCodeMessages.get(ECODE_PREFIX + eCode));
        } else {
            // The caller's code is replaced here, so the item no longer shows which unrecognised
            // code was requested.
            errorMessageItem.setECode(ERROR_UNKNOWN_ERROR);
            errorMessageItem.setReasonValue(errorCodeMessages.get(ECODE_PREFIX + ERROR_UNKNOWN_ERROR));
        }

        return new ObviNorException.ProtocolException(errorMessageItem);
    }

    /**
     * Plain mutable holder for code, sub-code, name and reason, all null until set;
     * getErrorMessage sets all four before wrapping it in the exception.
     */
    public static class ErrorMessageItem {

        private String eCode;

        private String subCode;

        private String nameValue;

        private String reasonValue;

        public String getECode() {
            return eCode;
        }

        public String getNameValue() {
            return nameValue;
        }

        public String getReasonValue() {
            return reasonValue;
        }

        public String getSubCode() {
            return subCode;
        }

        public void setECode(String eCode) {
            this.eCode = eCode;
        }

        public void setNameValue(String name) {
            this.nameValue = name;
        }

        public void setReasonValue(String reason) {
            this.reasonValue = reason;
        }

        public void setSubCode(String subCode) {
            this.subCode = subCode;
        }
    }

    /**
     * Prefix added to error keys, to distinguish error messages
     */
    private static final String ECODE_PREFIX = "eCode_";

    static {
        // Keys here use the literal "eCode_" rather than ECODE_PREFIX, which getErrorMessage uses,
        // so the two must stay equal. If they differ, every lookup falls back to the unknown
        // entry, and that fallback's reason would then be null too.
        errorCodeMessages.put("eCode_" + ERROR_INVALID_MESSAGE_FROM_SERVER, "Invalid response from server");
        errorCodeMessages.put("eCode_" + ERROR_INTERNAL_ERROR, "Internal application error");
        errorCodeMessages.put("eCode_" + ERROR_NETWORK_ERROR, "Network error, please try again");
        // This entry backs the fallback in getErrorMessage; without it an unknown code would get a
        // null reason.
        errorCodeMessages.put("eCode_" + ERROR_UNKNOWN_ERROR, "Unknown error");
        errorCodeMessages.put("eCode_" + UNENROLLMENT_ALERT,"Your ObviNor account will be deregistered.");
        errorCodeMessages.put("eCode_" + FORCE_REREGISTRATION_ALERT,"Due to changes to ObviNor app, you have to reregister your ObviNor accounts.");

        // Several numeric codes share one reason: "4", "5", "6", "14", "16" and "18" all give
        // "Registration failed". The reason alone therefore cannot tell which step failed, but the
        // item's code can.
        errorCodeMessages.put("eCode_" + INVALID_PARAMETER_ERROR_CODE, "Invalid parameter");
        errorCodeMessages.put("eCode_" + CRYPTOGRAPHY_ERROR_CODE, "Cryptography error");
        errorCodeMessages.put("eCode_" + INVALID_REGISTRATION_CODE_ERROR_CODE, "Invalid Registration Code");
        errorCodeMessages.put("eCode_" + CREATE_ID_FAILED_ERROR_CODE, "Registration failed");
        errorCodeMessages.put("eCode_" + ENROLLMENT_FAILED_ERROR_CODE, "Registration failed");
        errorCodeMessages.put("eCode_" + GET_REGISTRATION_CODE_FAILED_ERROR_CODE, "Registration failed");
        errorCodeMessages.put("eCode_" + CHECK_MESSAGES_FAILED_ERROR_CODE, "Check messages failed");
        errorCodeMessages.put("eCode_" + ACTIVE_FAILED_ERROR_CODE, "Push notification failed");
        errorCodeMessages.put("eCode_" + PASSIVE_FAILED_ERROR_CODE, "Push notification failed");
        errorCodeMessages.put("eCode_" + VERIFICATION_FAILED_ERROR_CODE, "Verification failed");
        errorCodeMessages.put("eCode_" + ALREADY_ENROLLED_ERROR_CODE, "Already enrolled");
        errorCodeMessages.put("eCode_" + MESSAGE_ALREADY_PROCESSED_ERROR_CODE, "Message already processed");
        errorCodeMessages.put("eCode_" + GET_MESSAGE_FAILED_ERROR_CODE, "Get message failed");
        errorCodeMessages.put("eCode_" + GET_REGISTRATION_CODE_COPY_FAILED_ERROR_CODE, "Registration failed");
        errorCodeMessages.put("eCode_" + CHANGE_PIN_FAILED_ERROR_CODE, "PIN change failed");
        errorCodeMessages.put("eCode_" + ENROLLMENT_CHANGE_FAILED_ERROR_CODE, "Registration failed");
        errorCodeMessages.put("eCode_" + UNENROLLMENT_FAILED_ERROR_CODE, "Deregistration failed");
        errorCodeMessages.put("eCode_" + REGISTRATION_FAILED_ERROR_CODE, "Registration failed");
        // Codes "19", "20" and "21" all read "Internal server error".
        errorCodeMessages.put("eCode_" + GET_BANK_AUTHENTICATION_SERVER_ID_FAILED_ERROR_CODE, "Internal server error");
        errorCodeMessages.put("eCode_" + SETTINGS_FAILED_ERROR_CODE, "Internal server error");
        errorCodeMessages.put("eCode_" + GET_BANK_AUTHENTICATION_SERVER_URL_FAILED_ERROR_CODE, "Internal server error");
        errorCodeMessages.put("eCode_" + ACCOUNT_LOCKED_ERROR_CODE, "Account locked due to too many failed attempts.");
        errorCodeMessages.put("eCode_" + DATABASE_ERROR_CODE, "Database error");
        errorCodeMessages.put("eCode_" + CREATE_MESSAGE_ERROR_CODE, "Your ObviNor account is deregistered.");
        errorCodeMessages.put("eCode_" + MESSAGE_TIMEOUT_ERROR_CODE, "Message processing failed, timeframe exceeded, message will be discarded.");
        // Code "26" shares "Verification failed" with code "10".
        errorCodeMessages.put("eCode_" + VERIFY_PIN_FAILED_ERROR_CODE, "Verification failed");
        errorCodeMessages.put("eCode_" + DEVICE_NOT_ENROLLED_ERROR_CODE, "Device not enrolled");
        errorCodeMessages.put("eCode_" + VERIFY_SMS_OTP_FAILED_ERROR_CODE, "Verify SMS OTP failed");
        errorCodeMessages.put("eCode_" + INCORRECT_SMS_OTP_ERROR_CODE, "Incorrect SMS OTP");
        errorCodeMessages.put("eCode_" + SMS_OTP_FAILED_VERIFICATION_LIMIT_REACHED_ERROR_CODE, "SMS OTP failed verification limit reached");
        errorCodeMessages.put("eCode_" + PHONE_NUMBER_NOT_FOUND_ERROR_CODE, "Phone number not found");
        // Codes "32" and "33" have no named constant, so callers must pass these literal strings
        // to get these reasons.
        errorCodeMessages.put("eCode_" + "32", "Fallback SMS failed");
        errorCodeMessages.put("eCode_" + "33", "Request SMS OTP failed");
    }


}
