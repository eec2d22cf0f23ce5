package app.di2

import app.constants.ConstantsRepository2
import app.preferences.DataStore
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.settings.SettingsMenuViewModel
import org.koin.core.qualifier.named
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as d_2

/**
 * Builds SettingsMenuViewModel. dataStore is the "Theming" DataStore, where the menu's theming
 * option keeps its "themeMode" key, so a theme change re-emits the menu.
 */
val SettingsViewModelDefinition2: Function2<d_2, a_2, SettingsMenuViewModel> = { viewModeldefinitionScope: d_2, _: a_2 ->
    SettingsMenuViewModel(
        constantsRepository = viewModeldefinitionScope.get<ConstantsRepository2>() as ConstantsRepository2,
        meRepository = viewModeldefinitionScope.get<MeRepository2>() as MeRepository2,
        dataStore = viewModeldefinitionScope.get<DataStore>(named("Theming")) as DataStore
    )
}
