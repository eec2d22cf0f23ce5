package eu.ralnovik.android.homeParent

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import injection.KoinContext
import resolver.ViewModelResolver

/**
 * Resolves HomeParentViewModel from the activity's store, so it is shared with other fragments of
 * that activity.
 */
public class HomeViewModelLazy(private val fragment: Fragment, private val storeOwnerProvider: ActivityProvider) : Function0<HomeParentViewModel> {
    override fun invoke(): HomeParentViewModel {
        // Store owner is fetched at call time, so this must run after the fragment is attached.
        val instance = ViewModelResolver.resolveViewModel(HomeParentViewModel::class,
                (storeOwnerProvider.invoke() as ViewModelStoreOwner).viewModelStore,
                fragment.getDefaultViewModelCreationExtras(),
                null,
                KoinContext.getKoinScope(fragment),
                null)
        return instance
    }
}
