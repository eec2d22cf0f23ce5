package app.di2

import eu.ralnovik.android.data.repositories.vaults.VaultRepository2
import app.feedback.FeedbackEventBus
import selvivo.SelviVoEvent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * SelviVoEvent definition
 */
val VaultLinkViewModelDefinition: Scope.(ParametersHolder) -> SelviVoEvent = { params ->
    val accountId = params.elementAt<String>(0, String::class)
    SelviVoEvent(
        accountId,
        get<VaultRepository2>(),
        get<FeedbackEventBus>(),
    )
}
