package app.extensions

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import eu.ralnovik.android.R
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

/**
 * Shows [fragment] over this one, in the container that holds this fragment, on the back stack:
 * back (or popBackStack) returns to this fragment.
 */
fun Fragment.addFragment(fragment: Fragment, tag: String? = fragment.javaClass.simpleName) {
    val containerId = (requireView().parent as View).id
    parentFragmentManager.beginTransaction()
        .add(containerId, fragment, tag)
        .addToBackStack(tag)
        .commit()
}

/** Observes the events of this LiveData for as long as [owner] lives. */
fun <T> LiveData<T>.observeFlow(owner: LifecycleOwner, onEvent: (T) -> Unit) = observe(owner, onEvent)

/** The fragment manager [fragment] stands in, or null once it is detached. */
fun findFragmentManager(fragment: Fragment) = fragment.findFragmentManager()

/** Shows [fragment] in place of the one in this manager's fragment_container, without a back stack entry. */
fun FragmentManager.replaceFragment(fragment: Fragment, tag: String?) {
    beginTransaction().replace(R.id.fragment_container, fragment, tag).commit()
}
