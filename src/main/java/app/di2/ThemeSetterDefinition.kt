package app.di2

import app.theme.ThemeManager
import app.theme.ThemeSetter
import container.KoinScope
import kotlin.jvm.functions.Function2
import parameter.ParametersHolder

/**
 * Also resolves ThemeManager, so ThemeSetter writes go to the same instance ThemeUseCase readers
 * see.
 */
object ThemeSetterDefinition : Function2<KoinScope, ParametersHolder, ThemeSetter> {

    // The ThemeManager instance is handed out under its ThemeSetter type.
    override fun invoke(scope: KoinScope, parameters: ParametersHolder) = scope.get(null, ThemeManager::class, null) as ThemeSetter
}
