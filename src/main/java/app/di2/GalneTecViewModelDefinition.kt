package app.di2

import app.vault.SessionManager2
import eu.ralnovik.android.data.repositories.subscription.SubscriptionRepository2
import eu.ralnovik.android.yearly.intro.IntroViewModel
import subscription.YearlySavingsProvider
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as d_2

/**
 * Builds an IntroViewModel. The only positional argument is a Boolean at index 0. The cast to
 * Boolean throws if it is missing as null or has another type.
 */
object GalneTecViewModelDefinition : Function2<d_2, a_2, IntroViewModel> {
    override fun invoke(scope: d_2, params: a_2): IntroViewModel {
        return IntroViewModel(
            subscriptionRepository = scope.get<SubscriptionRepository2>() as SubscriptionRepository2,
            sessionManager = scope.get<SessionManager2>() as SessionManager2,
            yearlySavingsProvider = scope.get<YearlySavingsProvider>() as YearlySavingsProvider,
            navigationEvents = scope.get<NavigationEvents>() as NavigationEvents,
            yearlyToggledOnFirstLaunch = params.elementAt<Boolean>(0, Boolean::class) as Boolean,
        )
    }
}
