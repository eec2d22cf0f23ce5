/*
 * Creates the fragment's view binding by applying the factory to its current view; it yields null
 * while the fragment has no view.
 */
package app.ui2

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import app.di2.FragmentViewProperty

class FragmentViewBindingProperty<T : ViewBinding>(
    fragment: Fragment,
    val viewBindingFactory: (View) -> T
) : FragmentViewProperty<T>(fragment) {

    override fun createValue(fragment: Fragment): T? = fragment.view?.let(viewBindingFactory)
}
