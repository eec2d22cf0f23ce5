/*
 * Resolves AccountViewModel through Koin into the ViewModelStore of the host activity, obtained
 * through ActivityProvider3, so the instance outlives this fragment and is shared within the
 * activity. The fragment's creation extras and Koin scope are used, with no key, qualifier or
 * parameters.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package eu.ralnovik.android.homeParent

import app.di2.AccountViewModel
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel

public class MainViewModelLazy(private val fragment: Fragment, private val storeOwnerProvider: ActivityProvider3) : Function0<AccountViewModel> {
    override fun invoke(): AccountViewModel {
        val instance = resolveViewModel(AccountViewModel::class,
                (storeOwnerProvider.invoke() as ViewModelStoreOwner).viewModelStore, null,
                fragment.defaultViewModelCreationExtras,
                null,
                fragment.getKoinScope(),
                null)
        return instance
    }
}
