package app.di2

import app.onboarding2.CardDesignViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** The onboarding's view models that the other started modules don't give yet. */
val onboardingDefinitions = module {
    viewModel { CardDesignViewModel(get(), get()) }
}
