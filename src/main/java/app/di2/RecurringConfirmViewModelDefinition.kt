/*
 * Builds a RecurringTopUpConfirmViewModel from five scope dependencies plus one String taken from
 * the definition parameters.
 */
package app.di2

import app.config.AppConfig
import app.constants.ConstantsRepository2
import app.feedback.FeedbackEventBus
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.data.repositories.topup.TopupRepository2
import eu.ralnovik.android.recurring.confirm.RecurringTopUpConfirmViewModel

object RecurringConfirmViewModelDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, Any> {
  override operator fun invoke(within: org.koin.core.scope.Scope, params: org.koin.core.parameter.ParametersHolder): Any {
    // The definition parameter is read before any dependency is resolved.
    val argument: String = params.component1()
    // component1 takes the first parameter, so callers must pass that String first; it goes fourth
    // in the constructor, between ConstantsRepository2 and FeedbackEventBus.
    return RecurringTopUpConfirmViewModel(
        within.get<TopupRepository2>(),
        within.get<MeRepository2>(),
        within.get<ConstantsRepository2>(),
        argument,
        within.get<FeedbackEventBus>(),
        within.get<AppConfig>()
    )
  }
}
