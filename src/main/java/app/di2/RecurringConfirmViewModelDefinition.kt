package app.di2

import app.config.AppConfig
import app.constants.ConstantsRepository2
import app.feedback.FeedbackEventBus
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.data.repositories.topup.TopupRepository2
import eu.ralnovik.android.recurring.confirm.RecurringTopUpConfirmViewModel

/**
 * Builds a RecurringTopUpConfirmViewModel; the first definition parameter is a String passed
 * fourth, after ConstantsRepository2.
 */
object RecurringConfirmViewModelDefinition : Function2<yz.d_2, vz.a_2, Any> {
  override operator fun invoke(within: yz.d_2, params: vz.a_2): Any {
    // The definition parameter is read before any dependency is resolved.
    val argument: String = params.component1()
    // The String argument sits between typed dependencies, so reordering it is not caught by the
    // type of neighbouring slots.
    return RecurringTopUpConfirmViewModel(
        within.a(null, TopupRepository2::class, null),
        within.a(null, MeRepository2::class, null),
        within.a(null, ConstantsRepository2::class, null),
        argument,
        within.a(null, FeedbackEventBus::class, null),
        within.a(null, AppConfig::class, null)
    )
  }
}
