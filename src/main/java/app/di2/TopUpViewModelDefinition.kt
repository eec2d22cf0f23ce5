/*
 * Creates a TopupViewModel2 from MeRepository2, TopupRepository2 and AnalyticsTracker in the
 * scope, with no parameters read.
 */
package app.di2

import app.analytics.AnalyticsTracker
import org.koin.core.scope.Scope
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.data.repositories.topup.TopupRepository2
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import topup2.TopupViewModel2

object TopUpViewModelDefinition : Function2<Scope, ParametersHolder, TopupViewModel2> {

    /**
     * Positional arguments, so their order must match the TopupViewModel2 constructor.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = TopupViewModel2(
        scope.get<MeRepository2>(),
        scope.get<TopupRepository2>(),
        scope.get<AnalyticsTracker>()
    )
}
