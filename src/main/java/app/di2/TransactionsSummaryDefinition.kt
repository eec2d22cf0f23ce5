package app.di2

import app.analytics.AnalyticsTracker
import app.config.AppConfig
import app.constants.ConstantsRepository2
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.data.repositories.topup.TopupRepository2
import app.feedback.FeedbackEventBus
import app.preferences.DataStore
import topup3.TopupViewModel
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as d_2

/**
 * TopupViewModel definition
 */
val TransactionsSummaryDefinition: d_2.(a_2) -> TopupViewModel = {
    val topupRepository: TopupRepository2 = a(null, TopupRepository2::class, null) as TopupRepository2
    val meRepository: MeRepository2 = a(null, MeRepository2::class, null) as MeRepository2
    val analyticsTracker: AnalyticsTracker = a(null, AnalyticsTracker::class, null) as AnalyticsTracker
    val feedbackEventBus: FeedbackEventBus = a(null, FeedbackEventBus::class, null) as FeedbackEventBus
    val dataStore: DataStore = a(null, DataStore::class, null) as DataStore
    val appConfig: AppConfig = a(null, AppConfig::class, null) as AppConfig
    val contantsRepo: ConstantsRepository2 = a(null, ConstantsRepository2::class, null) as ConstantsRepository2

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
