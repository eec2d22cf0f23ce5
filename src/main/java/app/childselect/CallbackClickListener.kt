/*
 * On any click, closes the owning onboarding fragment first and then calls its onDismiss hook.
 */
package app.childselect

import android.view.View
import eu.ralnovik.android.homeParent.OnboardingSimpleInformationFragment

class CallbackClickListener(private val owner: OnboardingSimpleInformationFragment) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        owner.closeSelf()
        owner.onDismiss()
    }
}
