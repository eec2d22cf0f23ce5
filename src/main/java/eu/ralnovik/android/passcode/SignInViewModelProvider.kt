/*
 * Produces the SignInViewModel through Koin, scoped to the host activity's ViewModelStore. This
 * lets fragments of that activity get the same instance across fragment recreation.
 */
package eu.ralnovik.android.passcode

import androidx.fragment.app.Fragment
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import eu.ralnovik.android.signin.SignInViewModel

internal class SignInViewModelProvider(
    private val fragment: Fragment,
    private val hostActivity: HostActivityProvider
) : () -> SignInViewModel {
    /**
     * resolveViewModel is marked Koin internal API, hence the opt-in; the extras and the Koin
     * scope are taken from the fragment, not the activity.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): SignInViewModel =
        resolveViewModel(
            SignInViewModel::class,
            hostActivity().viewModelStore,
            extras = fragment.defaultViewModelCreationExtras,
            qualifier = null,
            scope = fragment.getKoinScope(),
            parameters = null
        )
}
