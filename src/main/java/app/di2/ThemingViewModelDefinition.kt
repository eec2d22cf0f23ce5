package app.di2

import app.theme.ThemeSetter
import app.theme.ThemeUseCase
import eu.ralnovik.android.theming.ThemePickerViewModel
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as d_2

/**
 * Builds a ThemePickerViewModel from two theme dependencies taken from scope. No positional
 * arguments are read.
 */
object ThemingViewModelDefinition : Function2<d_2, a_2, ThemePickerViewModel> {
    override fun invoke(scope: d_2, params: a_2): ThemePickerViewModel {
        return ThemePickerViewModel(
            editUserChoiceThemeUseCase = scope.get<ThemeSetter>() as ThemeSetter,
            getThemeUseCase = scope.get<ThemeUseCase>() as ThemeUseCase
        )
    }
}
