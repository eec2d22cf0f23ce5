/*
 * Routes a click to one of three targets chosen by kind. Kind 0 continues the birthdate-check
 * state, kind 1 submits the birthday screen, and any other kind closes the avatar source picker
 * and reports result code 4.
 */
package pritelor.birthdate.listeners

import android.view.View
import app.onboarding2.BirthdayFragment
import app.settings.AvatarSourceSelectionFragment
import eu.ralnovik.android.priteLor.birthdate.CheckBirthdateViewModel

internal class DispatchingClickListener(
    private val target: Any,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> (target as CheckBirthdateViewModel.State).onContinueClick()
            1 -> (target as BirthdayFragment).submit()
            else -> {
                val sourceFragment = target as AvatarSourceSelectionFragment
                sourceFragment.closeSelf()
                // report result code 4 to the requesting fragment
                val targetFragment = sourceFragment.targetFragment ?: sourceFragment.parentFragment
                targetFragment?.onActivityResult(sourceFragment.targetRequestCode, 4, null)
                sourceFragment.sendResult(4)
            }
        }
    }
}
