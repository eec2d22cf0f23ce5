/*
 * Resolves HomeParentViewModel through Koin, storing it in the host activity's ViewModelStore, so
 * fragments of one activity share a single instance. The creation extras and the Koin scope come
 * from the fragment, and no key, qualifier or parameters are passed. The fragment must be attached
 * when this is invoked.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package eu.ralnovik.android.homeParent

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel

public class HomeViewModelLazy(private val fragment: Fragment, private val storeOwnerProvider: ActivityProvider) : Function0<HomeParentViewModel> {
    override fun invoke(): HomeParentViewModel {
        val instance = resolveViewModel(HomeParentViewModel::class,
                (storeOwnerProvider.invoke() as ViewModelStoreOwner).viewModelStore, null,
                fragment.defaultViewModelCreationExtras,
                null,
                fragment.getKoinScope(),
                null)
        return instance
    }
}
