/*
 * Resolves TopupViewModel2 through Koin into the ViewModelStore of the host activity, obtained
 * through ActivityProvider2, so the instance is shared across the activity's fragments. Creation
 * extras and the Koin scope come from the fragment, with no key, qualifier or parameters passed.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package eu.ralnovik.android.homeParent

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import topup2.TopupViewModel2
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel

public class ProfileViewModelLazy(private val fragment: Fragment, private val storeOwnerProvider: ActivityProvider2) : Function0<TopupViewModel2> {
    override fun invoke(): TopupViewModel2 {
        val instance = resolveViewModel(TopupViewModel2::class,
                (storeOwnerProvider.invoke() as ViewModelStoreOwner).viewModelStore, null,
                fragment.defaultViewModelCreationExtras,
                null,
                fragment.getKoinScope(),
                null)
        return instance
    }
}
