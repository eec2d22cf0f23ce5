/*
 * Builds a ThemeViewModel around the scope's ThemeUseCase, which ThemeUseCaseDefinition can supply
 * by casting the ThemeManager.
 */
package app.di2

import app.theme.ThemeViewModel
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder

object ThemeViewModelDefinition : Function2<Scope, ParametersHolder, ThemeViewModel> {

    override fun invoke(scope: Scope, parameters: ParametersHolder) = ThemeViewModel(
        scope.get<app.theme.ThemeUseCase>()
    )
}
