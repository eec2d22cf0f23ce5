package app.di2

import eu.ralnovik.android.data.repositories.vaults.VaultRepository2
import app.feedback.FeedbackEventBus
import selvivo.SelviVoEvent
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as d_2

/**
 * SelviVoEvent definition
 */
val VaultLinkViewModelDefinition: d_2.(a_2) -> SelviVoEvent = { params ->
    val accountId = params.elementAt<String>(0, String::class) as String
    SelviVoEvent(
        accountId,
        get<VaultRepository2>() as VaultRepository2,
        get<FeedbackEventBus>() as FeedbackEventBus,
    )
}
