/*
 * Bundles a new passcode, OTP and phone number for a passcode change.
 */
package app.passcode2

data class EditPasscodeRequestEntity(
    val newPasscode: String,
    val otp: String,
    val phoneNumber: String,
)
