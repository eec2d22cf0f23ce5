package app.di2

import app.cardinfo.BankAccountViewModel
import eu.ralnovik.android.data.repositories.me.MeRepository2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Definition of BankAccountViewModel
 */
internal val ProfileSettingsViewModelDefinition: Scope.(ParametersHolder) -> BankAccountViewModel = {
    BankAccountViewModel(
        get<MeRepository2>(),
    )
}
