package pritelor.birthdate.request

import app.passcode.data.PasscodeRepository

/**
 * Holds a PasscodeRepository for the birthdate check; it exposes no members of its own.
 */
class CheckBirthdateRepositoryHolder(private val repository: PasscodeRepository)
