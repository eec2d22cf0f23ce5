package app.di2

import app.constants.ConstantsRepository2
import eu.ralnovik.android.data.repositories.TransactionRepository
import app.hub.HubViewModel
import app.preferences.DataStore
import app.theme.ThemeUseCase
import app.theme.ThemeViewModel
import app.transactions2.TransactionsByCategoryLoader
import pr.UpsellCheckUseCase
import vz.a_2
import wz.b_2
import yz.d_2

// Dependencies are resolved from the receiver scope; the data store is looked up under the "Discover" qualifier.
val hubViewModelFactory: d_2.(a_2) -> HubViewModel = { _ ->
    HubViewModel(
        transactionsByCategoryLoader = a(null, TransactionsByCategoryLoader::class, null),
        viewModel = a(null, ThemeViewModel::class, null),
        useCase = a(null, ThemeUseCase::class, null),
        constantsRepository = a(null, ConstantsRepository2::class, null),
        transactionRepository = a(null, TransactionRepository::class, null),
        upsellCheckUseCase = a(null, UpsellCheckUseCase::class, null),
        dataStore = a(null, DataStore::class, b_2.a("Discover"))
    )
}
