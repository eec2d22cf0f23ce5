/*
 * Hands Koin the app.util.DateUtils object itself, so every call returns that same instance.
 */
package app.di2

import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder

object DateUtilsDefinition : Function2<Scope, ParametersHolder, app.util.DateUtils> {

    override fun invoke(scope: Scope, parameters: ParametersHolder) = app.util.DateUtils
}
