@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package eu.ralnovik.android.onboarding

import androidx.activity.ComponentActivity as k_2
import org.koin.android.ext.android.getKoinScope
import app.address.OnboardingFlowViewModel
import org.koin.androidx.viewmodel.resolveViewModel as a

/** Resolves the flow view model from the owner's view model store and scope. */
class OnboardingViewModelLazy(private val owner: k_2) :
    () -> OnboardingFlowViewModel {
    /**
     * Passes the owner's store and creation extras, with a() supplying the scope, so the model is
     * shared with that owner.
     */
    override fun invoke(): OnboardingFlowViewModel = a(
        OnboardingFlowViewModel::class,
        owner.viewModelStore,
        null,
        owner.defaultViewModelCreationExtras,
        null,
        owner.getKoinScope(),
        null
    )
}
