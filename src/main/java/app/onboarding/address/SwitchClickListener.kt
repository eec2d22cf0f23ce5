/*
 * Type 0 opens AddressSearchFragment in a bottom sheet over an AddressDeliveryFragment, and any
 * other type passes the view to y on an IntercomCarouselActivity. The target's class must match
 * the type, or the cast throws.
 */
package app.onboarding.address

import android.view.View
import app.dialogs.BaseCoroutineFragment
import app.dialogs.LegacyBottomSheetFragment
import app.extensions.findFragmentManager
import io.intercom.android.sdk.activities.IntercomCarouselActivity

class SwitchClickListener(private val target: Any, private val type: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                val fragment = target as AddressDeliveryFragment
                val content: BaseCoroutineFragment = AddressSearchFragment()
                val sheet = LegacyBottomSheetFragment(content)
                // The search screen reports the chosen address back with request code 42
                sheet.setTargetFragment(fragment, 42)
                val manager = fragment.findFragmentManager() ?: fragment.requireActivity().supportFragmentManager
                // The sheet is tagged with the content fragment's screenTag, not with a tag of its
                // own.
                sheet.show(manager, content.screenTag)
            }
            else -> {
                IntercomCarouselActivity.y(target as IntercomCarouselActivity, view)
            }
        }
    }
}
