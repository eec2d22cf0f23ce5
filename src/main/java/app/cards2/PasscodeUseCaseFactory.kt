package app.cards2

import pritelor.birthdate.request.CheckBirthdateRepositoryHolder
import app.passcode.data.PasscodeRepository

/**
 * Wraps the scope's default PasscodeRepository binding in a CheckBirthdateRepositoryHolder.
 */
object PasscodeUseCaseFactory : Function2<yz.d_2, vz.a_2, CheckBirthdateRepositoryHolder> {
    override fun invoke(scope: yz.d_2, params: vz.a_2): CheckBirthdateRepositoryHolder {
        val repository = scope.a<PasscodeRepository>(null, PasscodeRepository::class, null)
        return CheckBirthdateRepositoryHolder(repository)
    }
}
