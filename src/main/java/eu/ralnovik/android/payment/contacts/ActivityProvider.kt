/*
 * Supplies the fragment's host activity each time it is invoked, and throws if the fragment is not
 * attached to one.
 */
package eu.ralnovik.android.payment.contacts

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class ActivityProvider(private val fragment: Fragment) : () -> FragmentActivity {

    override fun invoke() = fragment.requireActivity()
}
