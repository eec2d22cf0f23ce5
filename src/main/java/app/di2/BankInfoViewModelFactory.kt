package app.di2

import app.analytics.AnalyticsTracker
import eu.ralnovik.android.bankinfo.BankInfoViewModel
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.data.repositories.topup.TopupRepository2
import app.feedback.FeedbackEventBus
import vz.a_2
import yz.d_2

// The external id comes in as parameter 0; the preferences are the default ones of the scope's context.
val bankInfoViewModelFactory: d_2.(a_2) -> BankInfoViewModel = { parameters ->
    val externalId: String = parameters.a(0, String::class)
    BankInfoViewModel(
        meRepo = a(null, MeRepository2::class, null),
        topupRepo = a(null, TopupRepository2::class, null),
        feedbackEventBus = a(null, FeedbackEventBus::class, null),
        analyticsTracker = a(null, AnalyticsTracker::class, null),
        sharedPreferences = z7.a_2.a(hz.e_2.a(this)),
        externalId = externalId
    )
}
