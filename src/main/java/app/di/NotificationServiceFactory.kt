/*
 * Koin definition producing a PasscodeRepository whose one constructor argument is resolved from
 * the scope; parameters are ignored.
 */
package app.di

import app.passcode.data.PasscodeRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object NotificationServiceFactory : Function2<Scope, ParametersHolder, PasscodeRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PasscodeRepository {
        return PasscodeRepository(scope.get())
    }
}
