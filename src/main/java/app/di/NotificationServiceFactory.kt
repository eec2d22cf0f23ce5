package app.di

import app.passcode.data.PasscodeRepository
import params.ParametersHolder
import injection.Scope

/**
 * Resolves the repository's single dependency from the scope; parameters are unused here.
 */
object NotificationServiceFactory : Function2<Scope, ParametersHolder, PasscodeRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PasscodeRepository {
        return PasscodeRepository(scope.get())
    }
}
