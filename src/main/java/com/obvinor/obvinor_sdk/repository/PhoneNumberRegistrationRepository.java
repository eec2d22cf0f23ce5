package com.obvinor.obvinor_sdk.repository;

/**
 * Stores the registered phone number and whether phone number registration was skipped.
 */
public interface PhoneNumberRegistrationRepository extends
        BaseObservable<PhoneNumberRegistrationRepository.Listener> {
    /**
     * These are storage keys, and changing them loses values stored under the old keys.
     */
    String PHONE_NUMBER = "phone_number";
    String SKIP_PHONE_NUMBER_REGISTRATION = "is_phone_number_registration_skipped";

    /**
     * Gets the phone number retrieved during the phone number registration.
     *
     * @return the phone number
     */
    String getPhoneNumber();

    /**
     * Checks if a phone number is registered.
     *
     * @return {@code true} if a phone number is registered, {@code false} otherwise.
     */
    boolean isPhoneNumberRegistered();

    /**
     * Checks if the phone number registration is skipped by the user.
     *
     * @return {@code true} if the phone registration is skipped, {@code false} otherwise.
     */
    boolean isPhoneNumberRegistrationSkipped();

    /**
     * Stores the phone number and notifies listeners that it is registered.
     */
    void setPhoneNumber(String phoneNumber);

    /**
     * Sets the skip phone number registration flag.
     *
     * @param isSkipRegistration {@code true} when phone number registration is skipped,
     *                           {@code false} otherwise.
     */
    void skipPhoneNumberRegistration(boolean isSkipRegistration);

    /**
     * Clears the registered phone number. Listeners are notified only if a number was registered.
     */
    void unregisterPhoneNumber(boolean isWalletUpdated);

    interface Listener {

        /**
         * Notifies listener of phone number changed event.
         */
        void onPhoneNumberRegistered();

        /**
         * Notifies listener of phone number removed event.
         */
        void onPhoneNumberUnregistered();
    }
}
