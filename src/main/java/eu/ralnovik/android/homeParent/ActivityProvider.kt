/*
 * Supplies the fragment's host activity as the ViewModelStoreOwner for HomeViewModelLazy;
 * requireActivity throws if the fragment is detached.
 */
package eu.ralnovik.android.homeParent

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner

class ActivityProvider(private val fragment: Fragment) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        return fragment.requireActivity()
    }
}
