package eu.ralnovik.android.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner

class FragmentViewModelProvider(private val fragment: Fragment, private val fragmentProvider: FragmentProvider) : () -> Any {
    override fun invoke(): Any {
        // Scoped to this fragment's own store, so SubscriptionInfoViewModel is cleared with the
        // fragment and not shared with siblings.
        val viewModelStore = (fragmentProvider.invoke() as ViewModelStoreOwner).viewModelStore
        val defaultViewModelCreationExtras = fragment.getDefaultViewModelCreationExtras()
        val koin = gz.a_2.a(fragment)
        return kz.a_2.a(
            SubscriptionInfoViewModel::class,
            viewModelStore,
            defaultViewModelCreationExtras,
            null,
            koin,
            null)
    }
}
