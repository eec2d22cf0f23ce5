package app.di2

import app.analytics.AnalyticsTracker
import app.config.AppConfig
import app.constants.ConstantsRepository2
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.data.repositories.topup.TopupRepository2
import eu.ralnovik.android.topup.teen.TopupViewModel
import app.feedback.FeedbackEventBus
import app.preferences.DataStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Dependencies are resolved from the receiver scope in the order written.
val topupViewModelFactory: Scope.(ParametersHolder) -> TopupViewModel = { _ ->
    TopupViewModel(
        topupRepository = get<TopupRepository2>(),
        meRepository = get<MeRepository2>(),
        constantsRepository = get<ConstantsRepository2>(),
        analyticsManager = get<AnalyticsTracker>(),
        feedbackManager = get<FeedbackEventBus>(),
        dataStore = get<DataStore>(),
        localConfig = get<AppConfig>()
    )
}
