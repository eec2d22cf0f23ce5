package app.di2

import app.analytics.AnalyticsTracker
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.data.repositories.callero.SpendingLimitRepository
import eu.ralnovik.android.data.repositories.topup.TopupRepository2
import eu.ralnovik.android.homeParent.child.ChildDetailViewModel
import app.feedback.FeedbackEventBus
import app.flow3.DeepLinkHandler
import pr.UpsellCheckStreamUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * ChildDetailViewModel definition
 */
val ChildHomeViewModelDefinition: Scope.(ParametersHolder) -> ChildDetailViewModel = { params ->
    val childId = params.elementAt<String>(0, String::class)
    ChildDetailViewModel(
        get<TopupRepository2>(),
        get<MeRepository2>(),
        get<SpendingLimitRepository>(),
        get<AnalyticsTracker>(),
        get<FeedbackEventBus>(),
        get<DeepLinkHandler>(),
        get<UpsellCheckStreamUseCase>(),
        childId,
    )
}
