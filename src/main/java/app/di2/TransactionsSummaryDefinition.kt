package app.di2

import app.analytics.AnalyticsTracker
import app.config.AppConfig
import app.constants.ConstantsRepository2
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.data.repositories.topup.TopupRepository2
import app.feedback.FeedbackEventBus
import app.preferences.DataStore
import topup3.TopupViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * TopupViewModel definition
 */
val TransactionsSummaryDefinition: Scope.(ParametersHolder) -> TopupViewModel = {
    val topupRepository: TopupRepository2 = get<TopupRepository2>()
    val meRepository: MeRepository2 = get<MeRepository2>()
    val analyticsTracker: AnalyticsTracker = get<AnalyticsTracker>()
    val feedbackEventBus: FeedbackEventBus = get<FeedbackEventBus>()
    val dataStore: DataStore = get<DataStore>()
    val appConfig: AppConfig = get<AppConfig>()
    val contantsRepo: ConstantsRepository2 = get<ConstantsRepository2>()

    TopupViewModel(
        analyticsTracker,
        feedbackEventBus,
        appConfig,
        dataStore,
        contantsRepo,
        meRepository,
        topupRepository,
    )
}
