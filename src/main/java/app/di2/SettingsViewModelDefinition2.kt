package app.di2

import app.constants.ConstantsRepository2
import app.preferences.DataStore
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.settings.SettingsMenuViewModel
import vz.a_2
import yz.d_2

/**
 * Builds SettingsMenuViewModel. authDataStore is requested with null as the third argument, unlike
 * the "LorviNia" DataStore used by the home definitions.
 */
val SettingsViewModelDefinition2: Function2<d_2, a_2, SettingsMenuViewModel> = { viewModeldefinitionScope: d_2, _: a_2 ->
    SettingsMenuViewModel(
        constantsRepository = viewModeldefinitionScope.a(null, ConstantsRepository2::class, null) as ConstantsRepository2,
        meRepository = viewModeldefinitionScope.a(null, MeRepository2::class, null) as MeRepository2,
        authDataStore = viewModeldefinitionScope.a(null, DataStore::class, null) as DataStore
    )
}
