/*
 * Supplies Koin with a definition that builds a TeenTopupViewModel by resolving MeRepository2,
 * ConstantsRepository2 and AnalyticsTracker from the scope. It ignores caller parameters.
 */
package app.di2

import app.analytics.AnalyticsTracker
import app.constants.ConstantsRepository2
import eu.ralnovik.android.data.repositories.me.MeRepository2
import onboarding.selectamount.TeenTopupViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

/**
 * Builds a TeenTopupViewModel from three resolved dependencies.
 */
object UserViewModelDefinition: Function2<Scope, ParametersHolder, TeenTopupViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): TeenTopupViewModel {
        // Arguments are positional in the order me repository, constants, tracker, and each lookup
        // throws if its type is not registered.
        return TeenTopupViewModel(
            scope.get<MeRepository2>(),
        scope.get<ConstantsRepository2>(),
        scope.get<AnalyticsTracker>())
    }
}
