package app.di2

import app.vault.SessionManager2
import eu.ralnovik.android.data.repositories.subscription.SubscriptionRepository2
import eu.ralnovik.android.yearly.intro.IntroViewModel
import subscription.YearlySavingsProvider
import vz.a_2
import yz.d_2

/**
 * Builds an IntroViewModel. The only positional argument is a Boolean at index 0. The cast to
 * Boolean throws if it is missing as null or has another type.
 */
object GalneTecViewModelDefinition : Function2<d_2, a_2, IntroViewModel> {
    override fun invoke(scope: d_2, params: a_2): IntroViewModel {
        return IntroViewModel(
            subscriptionRepository = scope.a(null, SubscriptionRepository2::class, null) as SubscriptionRepository2,
            sessionManager = scope.a(null, SessionManager2::class, null) as SessionManager2,
            yearlySavingsProvider = scope.a(null, YearlySavingsProvider::class, null) as YearlySavingsProvider,
            navigationEvents = scope.a(null, NavigationEvents::class, null) as NavigationEvents,
            yearlyToggledOnFirstLaunch = params.a(0, Boolean::class) as Boolean,
        )
    }
}
