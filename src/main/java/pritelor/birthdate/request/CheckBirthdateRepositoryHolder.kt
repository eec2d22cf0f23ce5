package pritelor.birthdate.request

import app.passcode.data.PasscodeRepository
import java.util.Date

/**
 * Holds a PasscodeRepository for the birthdate check, which sends the code when the birthdate matches.
 */
class CheckBirthdateRepositoryHolder(private val repository: PasscodeRepository) {
    suspend operator fun invoke(request: CheckBirthdateRequestEntity) =
        repository.priteLor(request.phoneNumber, Date(request.birthdate))
}
