package eu.ralnovik.android.home

import app.di2.AccountViewModel
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner

class ActivityViewModelProvider(private val fragment: Fragment, private val activityProvider: RequireActivityProvider) : () -> Any {
    override fun invoke(): Any {
        // Uses the activity's store, so the AccountViewModel is shared by all fragments of that
        // activity and outlives this fragment.
        val viewModelStore = (activityProvider.invoke() as ViewModelStoreOwner).viewModelStore
        val defaultViewModelCreationExtras = fragment.getDefaultViewModelCreationExtras()
        val koin = gz.a_2.a(fragment)
        return kz.a_2.a(
            AccountViewModel::class,
            viewModelStore,
            defaultViewModelCreationExtras,
            null,
            koin,
            null)
    }
}
