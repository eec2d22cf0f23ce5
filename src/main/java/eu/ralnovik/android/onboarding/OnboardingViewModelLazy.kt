@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package eu.ralnovik.android.onboarding

import androidx.activity.ComponentActivity
import org.koin.android.ext.android.getKoinScope
import app.address.OnboardingFlowViewModel
import org.koin.androidx.viewmodel.resolveViewModel

/** Resolves the flow view model from the owner's view model store and scope. */
class OnboardingViewModelLazy(private val owner: ComponentActivity) :
    () -> OnboardingFlowViewModel {
    /**
     * Passes the owner's store, creation extras and Koin scope to resolveViewModel, so the model is
     * shared with that owner.
     */
    override fun invoke(): OnboardingFlowViewModel = resolveViewModel(
        OnboardingFlowViewModel::class,
        owner.viewModelStore,
        null,
        owner.defaultViewModelCreationExtras,
        null,
        owner.getKoinScope(),
        null
    )
}
