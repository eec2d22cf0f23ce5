/*
 * Shows or hides the avatar pager's left icon from the referral-visibility stream. The activity's
 * flow controller feeds each value into the updater.
 */
package app.home

import android.view.View
import app.binding.AvatarPagerBinding
import eu.ralnovik.android.home.MainActivity
import kotlinx.coroutines.CoroutineScope

class ReferralInfoVisibilityCollector(
    private val activity: MainActivity,
    private val binding: AvatarPagerBinding,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        MainActivity.flowController(activity)
            .observeReferralVisibility(ReferralInfoVisibilityUpdater(binding))
    }

    class ReferralInfoVisibilityUpdater(
        private val binding: AvatarPagerBinding,
    ) : (Any?) -> Unit {
        override fun invoke(value: Any?) {
            // Only the value 1 shows the referral info icon
            val visible = (value as Number).toInt() == 1
            // GONE, unlike INVISIBLE, also frees the icon's layout space.
            binding.leftIcon.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }
}
