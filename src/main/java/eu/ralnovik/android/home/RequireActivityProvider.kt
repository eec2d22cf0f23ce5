/*
 * Returns the fragment's host activity, and requireActivity throws IllegalStateException if the
 * fragment is not attached.
 */
package eu.ralnovik.android.home

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class RequireActivityProvider(private val fragment: Fragment) : () -> FragmentActivity {
    override fun invoke(): FragmentActivity {
        val activity = fragment.requireActivity()
        return activity
    }
}
