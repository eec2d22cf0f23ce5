/*
 * Builds an IntroViewModel from four collaborators resolved from the scope (subscription, session,
 * yearly savings and navigation events) plus one flag supplied by the caller.
 */
package app.di2

import app.vault.SessionManager2
import eu.ralnovik.android.data.repositories.subscription.SubscriptionRepository2
import eu.ralnovik.android.yearly.intro.IntroViewModel
import subscription.YearlySavingsProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds an IntroViewModel. The only positional argument is a Boolean at index 0.
 */
object GalneTecViewModelDefinition : Function2<Scope, ParametersHolder, IntroViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): IntroViewModel {
        // The flag becomes yearlyToggledOnFirstLaunch; for example, resolving with
        // parametersOf(true) yields a view model with that toggle set to true.
        return IntroViewModel(
            subscriptionRepository = scope.get<SubscriptionRepository2>(),
            sessionManager = scope.get<SessionManager2>(),
            yearlySavingsProvider = scope.get<YearlySavingsProvider>(),
            navigationEvents = scope.get<NavigationEvents>(),
            yearlyToggledOnFirstLaunch = params.elementAt<Boolean>(0, Boolean::class),
        )
    }
}
