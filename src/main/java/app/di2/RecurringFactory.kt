/*
 * Builds a RecurringTopupAmountViewModel2 from six dependencies resolved from the scope and passes
 * them to the constructor in the order they are looked up. The parameter holder is not used.
 */
package app.di2

import app.config.AppConfig
import app.constants.ConstantsRepository2
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.data.repositories.topup.TopupRepository2
import eu.ralnovik.android.recurring.RecurringTopupAmountViewModel2
import app.feedback.FeedbackEventBus
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.preferences.DataStore

/**
 * Factory for [RecurringTopupAmountViewModel2].
 */
object RecurringFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // Lookups use no qualifier and forward no parameters, so the unqualified definition of
        // each type that the scope reaches is the one injected. If one is absent, creation aborts.
        val topupRepository2 = scope.get<TopupRepository2>(null, null)
        val constantsRepository2 = scope.get<ConstantsRepository2>(null, null)
        val meRepository2 = scope.get<MeRepository2>(null, null)
        val feedbackEventBus = scope.get<FeedbackEventBus>(null, null)
        val dataStore = scope.get<DataStore>(null, null)
        val appConfig = scope.get<AppConfig>(null, null)
        return RecurringTopupAmountViewModel2(topupRepository2, constantsRepository2, meRepository2, feedbackEventBus, dataStore, appConfig)
    }
}
