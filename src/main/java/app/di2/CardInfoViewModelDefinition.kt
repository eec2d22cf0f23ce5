/*
 * Koin definition lambda that builds a WalletSecurityViewModel from GooglePayRepository,
 * MeRepository2 and CardRepository, each resolved from the calling scope.
 */
package app.di2

import eu.ralnovik.android.data.repositories.GooglePayRepository
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.data.repositories.cards.CardRepository
import app.googlepay.WalletSecurityViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Its ParametersHolder is ignored, so callers pass no parameters.
 */
val CardInfoViewModelDefinition: Scope.(ParametersHolder) -> WalletSecurityViewModel = {
    WalletSecurityViewModel(
        get<GooglePayRepository>(),
        get<MeRepository2>(),
        get<CardRepository>(),
    )
}
