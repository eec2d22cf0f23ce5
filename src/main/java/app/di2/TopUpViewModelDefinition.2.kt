package app.di2

import app.analytics.AnalyticsTracker
import container.KoinScope
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.data.repositories.topup.TopupRepository2
import kotlin.jvm.functions.Function2
import parameter.ParametersHolder
import topup2.TopupViewModel2

/**
 * Builds a TopupViewModel2; arguments are positional, so their order must match the constructor:
 * MeRepository2, TopupRepository2, then AnalyticsTracker.
 */
object TopUpViewModelDefinition : Function2<KoinScope, ParametersHolder, TopupViewModel2> {

    override fun invoke(scope: KoinScope, parameters: ParametersHolder) = TopupViewModel2(
        scope.get(null, MeRepository2::class, null) as MeRepository2,
        scope.get(null, TopupRepository2::class, null) as TopupRepository2,
        scope.get(null, AnalyticsTracker::class, null) as AnalyticsTracker
    )
}
