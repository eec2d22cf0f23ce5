/*
 * Routes a view click by implementation: 0 hands target and view to
 * DefaultInAppMessageViewWrapper.d, any other value dismisses an onboarding fragment target.
 */
package app.ui.click

import android.view.View
import com.braze.ui.inappmessage.DefaultInAppMessageViewWrapper
import eu.ralnovik.android.homeParent.OnboardingSimpleInformationFragment

// One listener type shared by several click actions; implementation picks which one runs.
class ClickDispatcher(
    @JvmField val target: Any,
    @JvmField val implementation: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (implementation) {
            0 -> DefaultInAppMessageViewWrapper.d(target as DefaultInAppMessageViewWrapper, view)
            else -> {
                // target must have the type matching implementation, or the cast throws
                // ClassCastException.
                val fragment = target as OnboardingSimpleInformationFragment
                fragment.onDismiss()
            }
        }
    }
}
