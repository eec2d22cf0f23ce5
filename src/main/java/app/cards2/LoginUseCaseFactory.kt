package app.cards2

import app.subscription.DowngradePlanUseCase
import eu.ralnovik.android.data.repositories.me.MeRepository2
import offboarding.OffboardingInfosUseCase
import app.rib.RibViewModel

object LoginUseCaseFactory : Function2<yz.d_2, vz.a_2, OffboardingInfosUseCase> {
    /**
     * Resolves DowngradePlanUseCase from the scope, so that definition must be registered for this
     * lookup to succeed.
     */
    override fun invoke(scope: yz.d_2, params: vz.a_2): OffboardingInfosUseCase {
        val repository = scope.a<MeRepository2>(null, MeRepository2::class, null)
        val upgradeSubscriptionUseCase = scope.a<DowngradePlanUseCase>(null, DowngradePlanUseCase::class, null)
        val ribViewModel = scope.a<RibViewModel>(null, RibViewModel::class, null)
        // Argument order: MeRepository2, DowngradePlanUseCase, then RibViewModel.
        return OffboardingInfosUseCase(repository, upgradeSubscriptionUseCase, ribViewModel)
    }
}
