package actions

import android.view.View
import eu.ralnovik.android.homeParent.OnboardingSimpleInformationFragment

/**
 * Call-to-action of an information sheet of the parent invitation; [type] selects the target.
 * Type 1: closes the sheet, then runs its dismiss handling.
 */
class ParentClickListener(private val target: Any, private val type: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            else -> with(target as OnboardingSimpleInformationFragment) {
                closeSelf()
                onDismiss()
            }
        }
    }
}
