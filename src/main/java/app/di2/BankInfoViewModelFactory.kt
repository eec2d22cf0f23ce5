package app.di2

import app.analytics.AnalyticsTracker
import eu.ralnovik.android.bankinfo.BankInfoViewModel
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.data.repositories.topup.TopupRepository2
import app.feedback.FeedbackEventBus
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.android.ext.koin.androidContext
import androidx.preference.PreferenceManager

// The external id comes in as parameter 0; the preferences are the default ones of the scope's context.
val bankInfoViewModelFactory: Scope.(ParametersHolder) -> BankInfoViewModel = { parameters ->
    val externalId: String = parameters.elementAt(0, String::class)
    BankInfoViewModel(
        get<MeRepository2>(),
        get<TopupRepository2>(),
        get<FeedbackEventBus>(),
        get<AnalyticsTracker>(),
        PreferenceManager.getDefaultSharedPreferences(this.androidContext()),
        externalId
    )
}
