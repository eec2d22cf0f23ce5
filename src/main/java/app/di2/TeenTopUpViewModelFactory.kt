package app.di2

import app.analytics.AnalyticsTracker
import app.config.AppConfig
import app.constants.ConstantsRepository2
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.data.repositories.topup.TopupRepository2
import eu.ralnovik.android.topup.teen.TopupViewModel
import app.feedback.FeedbackEventBus
import app.preferences.DataStore
import vz.a_2
import yz.d_2

// Dependencies are resolved from the receiver scope in the order written.
val topupViewModelFactory: d_2.(a_2) -> TopupViewModel = { _ ->
    TopupViewModel(
        topupRepository = a(null, TopupRepository2::class, null),
        meRepository = a(null, MeRepository2::class, null),
        constantsRepository = a(null, ConstantsRepository2::class, null),
        analyticsTracker = a(null, AnalyticsTracker::class, null),
        feedbackEventBus = a(null, FeedbackEventBus::class, null),
        dataStore = a(null, DataStore::class, null),
        appConfig = a(null, AppConfig::class, null)
    )
}
