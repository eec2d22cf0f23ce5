package eu.ralnovik.android.passcode

import androidx.fragment.app.Fragment
import viewmodels.ViewModelResolver
import injection.ComponentScopes
import eu.ralnovik.android.signin.SignInViewModel

internal class SignInViewModelProvider(
    private val fragment: Fragment,
    private val hostActivity: HostActivityProvider
) : () -> SignInViewModel {
    /**
     * Keyed to the host activity's store, so the view model outlives this fragment and is shared
     * with other fragments of that activity.
     */
    override fun invoke(): SignInViewModel =
        ViewModelResolver.resolveViewModel(
            SignInViewModel::class,
            hostActivity().viewModelStore,
            fragment.defaultViewModelCreationExtras,
            null,
            ComponentScopes.scopeFor(fragment),
            null
        )
}
