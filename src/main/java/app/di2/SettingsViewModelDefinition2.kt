package app.di2

import app.constants.ConstantsRepository2
import app.preferences.DataStore
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.settings.SettingsMenuViewModel
import org.koin.core.qualifier.named
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds SettingsMenuViewModel. dataStore is the "Theming" DataStore, where the menu's theming
 * option keeps its "themeMode" key, so a theme change re-emits the menu.
 */
val SettingsViewModelDefinition2: Function2<Scope, ParametersHolder, SettingsMenuViewModel> = { viewModeldefinitionScope: Scope, _: ParametersHolder ->
    SettingsMenuViewModel(
        constantsRepository = viewModeldefinitionScope.get<ConstantsRepository2>(),
        meRepository = viewModeldefinitionScope.get<MeRepository2>(),
        dataStore = viewModeldefinitionScope.get<DataStore>(named("Theming"))
    )
}
