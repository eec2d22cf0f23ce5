/*
 * Builds a ThemePickerViewModel from a ThemeSetter and a ThemeUseCase resolved from the Koin
 * scope, ignoring caller parameters.
 */
package app.di2

import app.theme.ThemeSetter
import app.theme.ThemeUseCase
import eu.ralnovik.android.theming.ThemePickerViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ThemingViewModelDefinition : Function2<Scope, ParametersHolder, ThemePickerViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): ThemePickerViewModel {
        // ThemeSetter is passed as editUserChoiceThemeUseCase and ThemeUseCase as getThemeUseCase.
        return ThemePickerViewModel(
            editUserChoiceThemeUseCase = scope.get<ThemeSetter>(),
            getThemeUseCase = scope.get<ThemeUseCase>()
        )
    }
}
