package app.di2

import app.feedback.FeedbackEventBus
import app.analytics.AnalyticsTracker
import app.theme.ThemeUseCase
import pr.SubscriptionUseCase
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.data.repositories.subscription.SubscriptionRepository2
import eu.ralnovik.android.upsell.UpsellViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope

/**
 * Builds UpsellViewModel. params must hold a String at index 0 and a Boolean at index 1, in that
 * order. For example, ("home", true) gives screenFromNavigation "home" and hideTabBar true. The
 * screen name is read once. It is used twice: passed directly and wrapped in
 * the parameters of the MeRepository2 lookup. This is the only lookup here with a
 * non-null first argument.
 */
val UpsellViewModelDefinition: Function2<Scope, ParametersHolder, UpsellViewModel> = { viewModeldefinitionScope: Scope, params: ParametersHolder ->
    val screenFromNavigation = params.elementAt<String>(0, String::class) as String?
    val hideTabBar = params.elementAt<Boolean>(1, Boolean::class)
    UpsellViewModel(
        subscriptionRepository = viewModeldefinitionScope.get<SubscriptionRepository2>(),
        getUpsellPlanUseCase = viewModeldefinitionScope.get<SubscriptionUseCase>(),
        // the repository is resolved with the screen name as its parameter
        meRepository = viewModeldefinitionScope.get<MeRepository2>(null) { parametersOf(screenFromNavigation) },
        getThemeUseCase = viewModeldefinitionScope.get<ThemeUseCase>(),
        upsellType = screenFromNavigation,
        isParent = hideTabBar,
        feedbackManager = viewModeldefinitionScope.get<FeedbackEventBus>(),
        analyticsManager = viewModeldefinitionScope.get<AnalyticsTracker>()
    )
}
