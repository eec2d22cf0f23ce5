package app.di2

import eu.ralnovik.android.data.repositories.TransactionRepository
import eu.ralnovik.android.data.repositories.vaults.VaultRepository2
import eu.ralnovik.android.home.TransactionSectionBuilder
import eu.ralnovik.android.vault.presentation.details.VaultDetailsViewModel
import app.feedback.FeedbackEventBus
import pr.UpsellCheckStreamUseCase
import pr.UpsellCheckUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * VaultDetailsViewModel definition
 */
val VaultDetailsViewModelDefinition: Scope.(ParametersHolder) -> VaultDetailsViewModel = { params ->
    val accountId = params.elementAt<String>(0, String::class)
    VaultDetailsViewModel(
        get<VaultRepository2>(),
        get<UpsellCheckStreamUseCase>(),
        get<UpsellCheckUseCase>(),
        get<TransactionSectionBuilder>(),
        get<TransactionRepository>(),
        get<FeedbackEventBus>(),
        accountId,
    )
}
