package app.di2

import app.constants.ConstantsRepository2
import eu.ralnovik.android.data.repositories.TransactionRepository
import app.hub.HubViewModel
import app.preferences.DataStore
import app.theme.ThemeUseCase
import app.theme.ThemeViewModel
import app.transactions2.TransactionsByCategoryLoader
import pr.UpsellCheckUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.core.qualifier.named

// Dependencies are resolved from the receiver scope; the data store is looked up under the "Discover" qualifier.
val hubViewModelFactory: Scope.(ParametersHolder) -> HubViewModel = { _ ->
    HubViewModel(
        getTransactionCategoriesUseCase = get<TransactionsByCategoryLoader>(),
        getColorPaletteUseCase = get<ThemeViewModel>(),
        getThemeUseCase = get<ThemeUseCase>(),
        constantsRepository = get<ConstantsRepository2>(),
        transactionsRepository = get<TransactionRepository>(),
        featureNeedsUpsellUseCase = get<UpsellCheckUseCase>(),
        discoverDataStore = get<DataStore>(named("Discover"))
    )
}
