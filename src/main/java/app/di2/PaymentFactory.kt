/*
 * Creates a PlansViewModel from seven dependencies resolved in the given scope. No caller
 * parameters are read, and the constructor receives the values in the order they are fetched.
 */
package app.di2

import app.analytics.AnalyticsTracker
import app.constants.ConstantsRepository2
import app.feedback.FeedbackEventBus
import app.kyc.repo.RepositoryHolder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.plans2.PlansViewModel
import app.preferences.DataStore
import app.repository.ListFlow
import app.repository.ResponseValidator

/**
 * Factory for [PlansViewModel].
 */
object PaymentFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // Each get uses a null qualifier and no parameters, so each type needs an unqualified
        // definition visible from this scope. Otherwise creation fails with Koin's resolution
        // error.
        val responseValidator = scope.get<ResponseValidator>(null, null)
        val repositoryHolder = scope.get<RepositoryHolder>(null, null)
        val constantsRepository2 = scope.get<ConstantsRepository2>(null, null)
        val feedbackEventBus = scope.get<FeedbackEventBus>(null, null)
        val analyticsTracker = scope.get<AnalyticsTracker>(null, null)
        val listFlow = scope.get<ListFlow>(null, null)
        val dataStore = scope.get<DataStore>(null, null)
        return PlansViewModel(responseValidator, repositoryHolder, constantsRepository2, feedbackEventBus, analyticsTracker, listFlow, dataStore)
    }
}
