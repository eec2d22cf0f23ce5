package app.di2

import app.cardinfo.BankAccountViewModel
import eu.ralnovik.android.data.repositories.me.MeRepository2
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as d_2

/**
 * Definition of BankAccountViewModel
 */
internal val ProfileSettingsViewModelDefinition: d_2.(a_2) -> BankAccountViewModel = {
    BankAccountViewModel(
        get<MeRepository2>() as MeRepository2,
    )
}
