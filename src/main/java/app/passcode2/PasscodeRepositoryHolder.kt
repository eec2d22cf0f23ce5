package app.passcode2

import app.passcode.data.PasscodeRepository

/**
 * Holds a [PasscodeRepository] instance; invoked with a request, it changes the passcode.
 */
class PasscodeRepositoryHolder(val repository: PasscodeRepository) {
    suspend operator fun invoke(request: EditPasscodeRequestEntity) =
        repository.changePasscode(request.phoneNumber, request.otp, request.newPasscode)
}
