/*
 * Wraps a fixed fragment as a function that returns it unchanged.
 */
package eu.ralnovik.android.home

import androidx.fragment.app.Fragment

class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
