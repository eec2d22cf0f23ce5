package app.cards2

import app.flow3.DeepLinkHandler
import eu.ralnovik.android.data.repositories.me.MeRepository2
import onboarding.OnboardingDependencies

/**
 * Builds OnboardingDependencies from the default MeRepository2 and DeepLinkHandler bindings, in
 * that order.
 */
object ProfileUseCaseFactory : Function2<yz.d_2, vz.a_2, OnboardingDependencies> {
    override fun invoke(scope: yz.d_2, params: vz.a_2): OnboardingDependencies {
        val repository = scope.a<MeRepository2>(null, MeRepository2::class, null)
        val deepLinkHandler = scope.a<DeepLinkHandler>(null, DeepLinkHandler::class, null)
        return OnboardingDependencies(repository, deepLinkHandler)
    }
}
