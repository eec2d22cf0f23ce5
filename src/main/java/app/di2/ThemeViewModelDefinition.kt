package app.di2

import app.theme.ThemeViewModel
import container.KoinScope
import kotlin.jvm.functions.Function2
import parameter.ParametersHolder

/**
 * Depends on the ThemeUseCase binding, which is the ThemeManager instance.
 */
object ThemeViewModelDefinition : Function2<KoinScope, ParametersHolder, ThemeViewModel> {

    override fun invoke(scope: KoinScope, parameters: ParametersHolder) = ThemeViewModel(
        scope.get(null, app.theme.ThemeUseCase::class, null) as app.theme.ThemeUseCase
    )
}
