/*
 * Handles a click for one of two fragments picked by type. Type 0 only closes an
 * AddressSearchFragment, while any other value closes an AvatarSourceSelectionFragment and reports
 * a result. The target's class must match the type, or the cast throws ClassCastException.
 */
package app.onboarding.address

import android.app.Activity
import android.view.View
import app.dialogs.BaseCoroutineFragment
import app.settings.AvatarSourceSelectionFragment

class DispatchClickListener(private val target: BaseCoroutineFragment, private val type: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                val fragment = target as AddressSearchFragment
                fragment.closeSelf()
            }
            else -> {
                val fragment = target as AvatarSourceSelectionFragment
                fragment.closeSelf()
                val instance = fragment.targetFragment ?: fragment.parentFragment
                // Reports code 0 (RESULT_CANCELED's value), the camera choice, to the target, else
                // the parent, with the stored request code.
                instance?.onActivityResult(fragment.targetRequestCode, Activity.RESULT_CANCELED, null)
                // Sends the same code a second time through the fragment's own sendResult, after
                // the direct onActivityResult call above.
                fragment.sendResult(Activity.RESULT_CANCELED)
            }
        }
    }
}
