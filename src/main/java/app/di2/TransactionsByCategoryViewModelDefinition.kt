package app.di2

import app.analytics.AnalyticsTracker
import app.config.AppConfig
import app.constants.ConstantsRepository2
import eu.ralnovik.android.data.repositories.me.MeRepository2
import app.onboarding.OnboardingViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * OnboardingViewModel definition
 */
val TransactionsByCategoryViewModelDefinition: Scope.(ParametersHolder) -> OnboardingViewModel = { params ->

    val onboardingPage = params.elementAt<Int>(0, Int::class)

    OnboardingViewModel(
        get<MeRepository2>(),
        get<AppConfig>(),
        get<AnalyticsTracker>(),
        onboardingPage,
        get<ConstantsRepository2>(),
    )
}
