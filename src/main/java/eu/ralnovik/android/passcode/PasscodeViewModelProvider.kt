package eu.ralnovik.android.passcode

import androidx.fragment.app.Fragment
import viewmodels.ViewModelResolver
import injection.ComponentScopes
import app.di2.AccountViewModel

internal class PasscodeViewModelProvider(
    private val fragment: Fragment,
    private val parentActivity: ParentActivityProvider
) : () -> AccountViewModel {
    /**
     * Keyed to the parent activity's store, so the view model outlives this fragment and is shared
     * with other fragments of that activity.
     */
    override fun invoke(): AccountViewModel =
        ViewModelResolver.resolveViewModel(
            AccountViewModel::class,
            parentActivity().viewModelStore,
            fragment.defaultViewModelCreationExtras,
            null,
            ComponentScopes.scopeFor(fragment),
            null
        )
}
