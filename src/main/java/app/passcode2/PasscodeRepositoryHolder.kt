package app.passcode2

import app.passcode.data.PasscodeRepository

/**
 * Holds a [PasscodeRepository] instance.
 */
class PasscodeRepositoryHolder(val repository: PasscodeRepository)
