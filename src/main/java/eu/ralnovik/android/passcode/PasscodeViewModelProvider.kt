/*
 * Builds the AccountViewModel through Koin, keeping it in the parent activity's ViewModelStore.
 * This lets fragments of that activity share one instance and lets it outlive fragment recreation.
 */
package eu.ralnovik.android.passcode

import androidx.fragment.app.Fragment
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import app.di2.AccountViewModel

internal class PasscodeViewModelProvider(
    private val fragment: Fragment,
    private val parentActivity: ParentActivityProvider
) : () -> AccountViewModel {
    /**
     * Opt-in is required because resolveViewModel is Koin internal API; the creation extras and
     * the Koin scope come from the fragment.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): AccountViewModel =
        resolveViewModel(
            AccountViewModel::class,
            parentActivity().viewModelStore,
            extras = fragment.defaultViewModelCreationExtras,
            qualifier = null,
            scope = fragment.getKoinScope(),
            parameters = null
        )
}
