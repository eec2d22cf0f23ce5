package app.di2

import app.analytics.AnalyticsTracker
import app.config.AppConfig
import app.constants.ConstantsRepository2
import eu.ralnovik.android.data.repositories.me.MeRepository2
import app.onboarding.OnboardingViewModel
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as d_2

/**
 * OnboardingViewModel definition
 */
val TransactionsByCategoryViewModelDefinition: d_2.(a_2) -> OnboardingViewModel = { params ->

    val onboardingPage = params.elementAt<Int>(0, Int::class) as Int

    OnboardingViewModel(
        a(null, MeRepository2::class, null) as MeRepository2,
        a(null, AppConfig::class, null) as AppConfig,
        a(null, AnalyticsTracker::class, null) as AnalyticsTracker,
        onboardingPage,
        a(null, ConstantsRepository2::class, null) as ConstantsRepository2,
    )
}
