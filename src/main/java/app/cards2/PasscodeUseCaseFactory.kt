/*
 * Wraps the scope's PasscodeRepository in a CheckBirthdateRepositoryHolder; no definition
 * parameters are read, and the unqualified PasscodeRepository registration is the one used.
 */
package app.cards2

import pritelor.birthdate.request.CheckBirthdateRepositoryHolder
import app.passcode.data.PasscodeRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object PasscodeUseCaseFactory : Function2<Scope, ParametersHolder, CheckBirthdateRepositoryHolder> {
    override fun invoke(scope: Scope, params: ParametersHolder): CheckBirthdateRepositoryHolder {
        val repository = scope.get<PasscodeRepository>(PasscodeRepository::class, null, null)
        return CheckBirthdateRepositoryHolder(repository)
    }
}
