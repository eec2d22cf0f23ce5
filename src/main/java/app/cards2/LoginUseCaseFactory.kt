/*
 * Creates an OffboardingInfosUseCase from MeRepository2, a DowngradePlanUseCase and a
 * RibViewModel, passed in that order.
 */
package app.cards2

import app.subscription.DowngradePlanUseCase
import eu.ralnovik.android.data.repositories.me.MeRepository2
import offboarding.OffboardingInfosUseCase
import app.rib.RibViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object LoginUseCaseFactory : Function2<Scope, ParametersHolder, OffboardingInfosUseCase> {
    override fun invoke(scope: Scope, params: ParametersHolder): OffboardingInfosUseCase {
        val repository = scope.get<MeRepository2>(MeRepository2::class, null, null)
        // DowngradePlanUseCase is itself a scope definition, so this lookup pulls in whatever that
        // definition needs, such as SubscriptionRepository2 when it is built by
        // SubscriptionStatusFactory.
        val upgradeSubscriptionUseCase = scope.get<DowngradePlanUseCase>(DowngradePlanUseCase::class, null, null)
        val ribViewModel = scope.get<RibViewModel>(RibViewModel::class, null, null)
        return OffboardingInfosUseCase(repository, upgradeSubscriptionUseCase, ribViewModel)
    }
}
