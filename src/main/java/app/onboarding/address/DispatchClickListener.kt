package app.onboarding.address

import android.app.Activity
import android.view.View
import app.dialogs.BaseCoroutineFragment
import app.settings.AvatarSourceSelectionFragment

/**
 * type 0 needs an AddressSearchFragment and only dismisses it; other values need an
 * AvatarSourceSelectionFragment.
 */
class DispatchClickListener(private val target: BaseCoroutineFragment, private val type: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                val fragment = target as AddressSearchFragment
                fragment.dismiss()
            }
            else -> {
                val fragment = target as AvatarSourceSelectionFragment
                fragment.dismiss()
                val instance = fragment.targetFragment ?: fragment.parentFragment
                // Reports cancellation to the target, else the parent, with the stored request
                // code.
                instance?.onActivityResult(fragment.targetRequestCode, Activity.RESULT_CANCELED, null)
                fragment.finishWithResult(Activity.RESULT_CANCELED)
            }
        }
    }
}
