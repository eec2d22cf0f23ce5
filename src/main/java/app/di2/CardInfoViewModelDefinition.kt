package app.di2

import eu.ralnovik.android.data.repositories.GooglePayRepository
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.data.repositories.cards.CardRepository
import app.googlepay.WalletSecurityViewModel
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as d_2

/**
 * Definition of WalletSecurityViewModel. Unlike most definitions here, it reads no parameters;
 * both dependencies are resolved.
 */
val CardInfoViewModelDefinition: d_2.(a_2) -> WalletSecurityViewModel = {
    WalletSecurityViewModel(
        get<GooglePayRepository>() as GooglePayRepository,
        get<MeRepository2>() as MeRepository2,
        get<CardRepository>(),
    )
}
