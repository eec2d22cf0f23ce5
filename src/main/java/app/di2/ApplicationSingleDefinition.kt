/*
 * Creates a PasscodeVault whose only input is the Application resolved from the scope. Caller
 * parameters are ignored, and the companion holds one instance of this function.
 */
package app.di2

import android.app.Application
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.vault.PasscodeVault

class ApplicationSingleDefinition : Lambda<Any?>(2), Function2<Scope, ParametersHolder, Any?> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return PasscodeVault(
            application = scope.get<Application>()
        )
    }

    companion object {
        val instance = ApplicationSingleDefinition()
    }
}
