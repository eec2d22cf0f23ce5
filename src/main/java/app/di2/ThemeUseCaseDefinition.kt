package app.di2

import app.theme.ThemeManager
import app.theme.ThemeUseCase
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder

/**
 * Resolves through the ThemeManager registration, so ThemeUseCase and any other ThemeManager view
 * share that one instance.
 */
object ThemeUseCaseDefinition : Function2<Scope, ParametersHolder, ThemeUseCase> {

    // The ThemeManager instance is handed out under its ThemeUseCase type.
    override fun invoke(scope: Scope, parameters: ParametersHolder) = scope.get<ThemeManager>() as ThemeUseCase
}
