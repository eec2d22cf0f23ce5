/*
 * Builds a StoriesViewModel from the analytics tracker and the constants repository in the scope.
 * Caller parameters are not read.
 */
package app.di2

import app.analytics.AnalyticsTracker
import app.constants.ConstantsRepository2
import eu.ralnovik.android.referral.parent.StoriesViewModel
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ReferralParentViewModelDefinition : Lambda<Any?>(2), Function2<Scope, ParametersHolder, Any?> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        // The arguments are positional, so the order matters here: the tracker comes first and the
        // constants repository second.
        return StoriesViewModel(
            scope.get<AnalyticsTracker>(),
            scope.get<ConstantsRepository2>()
        )
    }

    companion object {
        val instance = ReferralParentViewModelDefinition()
    }
}
