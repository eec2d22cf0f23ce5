package app.ui2

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * The binding of this fragment's current view, built by [viewBinder] from that view; null while
 * the fragment has no view.
 */
fun <T : ViewBinding> Fragment.viewBinding(viewBinder: (View) -> T): FragmentViewBindingProperty<T> =
    FragmentViewBindingProperty(this, viewBinder)
