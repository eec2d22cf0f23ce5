package app.di2

import app.theme.ThemeManager
import app.theme.ThemeSetter
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder

/**
 * Also resolves ThemeManager, so ThemeSetter writes go to the same instance ThemeUseCase readers
 * see.
 */
object ThemeSetterDefinition : Function2<Scope, ParametersHolder, ThemeSetter> {

    // The ThemeManager instance is handed out under its ThemeSetter type.
    override fun invoke(scope: Scope, parameters: ParametersHolder) = scope.get<ThemeManager>() as ThemeSetter
}
