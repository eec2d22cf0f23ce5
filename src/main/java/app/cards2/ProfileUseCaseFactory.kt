/*
 * Builds OnboardingDependencies from the remoteDataSource property of the scope's MeRepository2,
 * not from the repository itself, plus a DeepLinkHandler.
 */
package app.cards2

import app.flow3.DeepLinkHandler
import eu.ralnovik.android.data.repositories.me.MeRepository2
import onboarding.OnboardingDependencies
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ProfileUseCaseFactory : Function2<Scope, ParametersHolder, OnboardingDependencies> {
    override fun invoke(scope: Scope, params: ParametersHolder): OnboardingDependencies {
        val repository = scope.get<MeRepository2>(MeRepository2::class, null, null)
        val deepLinkHandler = scope.get<DeepLinkHandler>(DeepLinkHandler::class, null, null)
        // The property is read once, here, so the new object keeps whatever remoteDataSource held
        // at construction time.
        return OnboardingDependencies(repository.remoteDataSource, deepLinkHandler)
    }
}
