/*
 * Resolves NotPayingHomeViewModel from the ViewModelStore of the fragment that fragmentProvider
 * returns, so it lives as long as that fragment rather than its activity, while the creation
 * extras and the Koin scope come from the constructor's fragment.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package eu.ralnovik.android.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel

class FragmentViewModelProvider(private val fragment: Fragment, private val fragmentProvider: FragmentProvider) : () -> Any {
    override fun invoke(): Any {
        // Fragment implements ViewModelStoreOwner, so this cast holds.
        val viewModelStore = (fragmentProvider.invoke() as ViewModelStoreOwner).viewModelStore
        val defaultViewModelCreationExtras = fragment.defaultViewModelCreationExtras
        val koin = fragment.getKoinScope()
        return resolveViewModel(
            NotPayingHomeViewModel::class,
            viewModelStore, null,
            defaultViewModelCreationExtras,
            null,
            koin,
            null)
    }
}
