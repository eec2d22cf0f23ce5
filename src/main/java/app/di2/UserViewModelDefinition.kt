package app.di2

import app.analytics.AnalyticsTracker
import app.constants.ConstantsRepository2
import eu.ralnovik.android.data.repositories.me.MeRepository2
import onboarding.selectamount.TeenTopupViewModel
import org.koin.core.scope.Scope as d_2
import org.koin.core.parameter.ParametersHolder as a_2

/**
 * Builds a TeenTopupViewModel from three resolved dependencies; each cast throws if the resolved
 * instance has a different type.
 */
@Suppress("UNCHECKED_CAST")
object UserViewModelDefinition: Function2<d_2, a_2, TeenTopupViewModel> {
    override fun invoke(p1: d_2, p2: a_2): TeenTopupViewModel {
        return TeenTopupViewModel(
            p1.get<MeRepository2>() as MeRepository2,
        p1.get<ConstantsRepository2>() as ConstantsRepository2,
        p1.get<AnalyticsTracker>() as AnalyticsTracker)
    }
}
