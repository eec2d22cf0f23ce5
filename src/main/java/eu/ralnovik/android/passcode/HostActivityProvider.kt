/*
 * Returns the fragment's host activity on each call; requireActivity throws IllegalStateException
 * while the fragment is detached.
 */
package eu.ralnovik.android.passcode

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

internal class HostActivityProvider(private val fragment: Fragment) : () -> FragmentActivity {
    override fun invoke(): FragmentActivity = fragment.requireActivity()
}
