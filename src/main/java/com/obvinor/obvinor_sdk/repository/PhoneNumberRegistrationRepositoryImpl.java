package com.obvinor.obvinor_sdk.repository;

import com.obvinor.obvinor_sdk.common.Logger;

/**
 * Stores the registered phone number in {@link SharedPreferences} and notifies listeners when
 * it is registered or unregistered.
 */
class PhoneNumberRegistrationRepositoryImpl
        extends BaseObservableImpl<PhoneNumberRegistrationRepository.Listener>
        implements PhoneNumberRegistrationRepository {

    private static final Logger log = Logger.getLogger(PhoneNumberRegistrationRepositoryImpl.class);

    private static PhoneNumberRegistrationRepository instance;

    private final SharedPreferences sharedPreferences;

    private PhoneNumberRegistrationRepositoryImpl(final SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    public static PhoneNumberRegistrationRepository getInstance(
            final SharedPreferences sharedPreferences) {
        if (instance == null) {
            instance = new PhoneNumberRegistrationRepositoryImpl(sharedPreferences);
        }
        return instance;
    }

    /**
     * Gets the phone number retrieved during the phone number registration.
     *
     * @return the phone number
     */
    @Override
    public String getPhoneNumber() {
        // Returns null when no number has been stored.
        String phoneNumber = sharedPreferences.getString(PHONE_NUMBER, null);

        return phoneNumber;
    }

    /**
     * Checks if a phone number is registered.
     *
     * @return {@code true} if a phone number is registered,
     * {@code false} otherwise.
     */
    @Override
    public boolean isPhoneNumberRegistered() {
        // A number counts as registered exactly when the PHONE_NUMBER key holds a non-null value.
        return sharedPreferences.getString(PHONE_NUMBER, null) != null;
    }

    /**
     * Checks if the phone number registration is skipped by the user.
     *
     * @return {@code true} if the phone registration is skipped, {@code false} otherwise.
     */
    @Override
    public boolean isPhoneNumberRegistrationSkipped() {
        return sharedPreferences.getBoolean(SKIP_PHONE_NUMBER_REGISTRATION, false);
    }

    @Override
    public void setPhoneNumber(String phoneNumber) {
        // Passing null here still notifies listeners of a registration, even though
        // isPhoneNumberRegistered will then report false.
        sharedPreferences.setString(PHONE_NUMBER, phoneNumber);
        // Registering a number also sets the skip flag, so the registration step is not offered
        // again.
        skipPhoneNumberRegistration(true);

        for (Listener listener : getListeners()) {
            listener.onPhoneNumberRegistered();
        }
    }

    /**
     * Sets the skip phone number registration flag.
     *
     * @param isSkipRegistration {@code true} when phone number registration is skipped,
     *                           {@code false} otherwise.
     */
    @Override
    public void skipPhoneNumberRegistration(boolean isSkipRegistration) {
        sharedPreferences.setBoolean(SKIP_PHONE_NUMBER_REGISTRATION, isSkipRegistration);
    }

    /**
     * Removes the registered phone number.
     */
    @Override
    public void unregisterPhoneNumber(boolean isWalletRemoved) {
        if (isPhoneNumberRegistered()) {
            // Setting the value to null marks the number as unregistered. Clearing the skip flag
            // afterwards lets registration be offered again.
            sharedPreferences.setString(PHONE_NUMBER, null);
            log.info("Unregistered phone number");
            skipPhoneNumberRegistration(false);

            for (Listener listener : getListeners()) {
                listener.onPhoneNumberUnregistered();
            }
        }
    }
}
