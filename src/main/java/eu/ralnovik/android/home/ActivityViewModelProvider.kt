/*
 * Resolves the AccountViewModel from the host activity's ViewModelStore, so the instance is shared
 * with that activity and the fragments attached to it, while the creation extras and the Koin
 * scope come from the fragment.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package eu.ralnovik.android.home

import app.di2.AccountViewModel
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel

class ActivityViewModelProvider(private val fragment: Fragment, private val activityProvider: RequireActivityProvider) : () -> Any {
    override fun invoke(): Any {
        // Throws IllegalStateException through requireActivity if the fragment is not attached.
        val viewModelStore = (activityProvider.invoke() as ViewModelStoreOwner).viewModelStore
        val defaultViewModelCreationExtras = fragment.defaultViewModelCreationExtras
        val koin = fragment.getKoinScope()
        return resolveViewModel(
            AccountViewModel::class,
            viewModelStore, null,
            defaultViewModelCreationExtras,
            null,
            koin,
            null)
    }
}
