/*
 * Handles the child-has-no-phone choice. It puts the validate button into loading and picks the
 * no-phone flow type that matches the add-child context. It then logs that type and submits it
 * with the collected profile as JSON.
 */
package app.onboarding2

import android.view.View
import app.di2.Flow
import app.di2.FlowType

class ChildNoPhoneClickListener(
    val fragment: ChildPhoneFragment,
) : View.OnClickListener {


    override fun onClick(view: View?) {

        fragment.binding?.buttonValidate?.setLoading(true)

        val type = if (fragment.flow.id == FlowType.PARENTHOME_ADDCHILD_PHONE)
            FlowType.PARENTHOME_ADDCHILD_NO_PHONE
        else
            FlowType.PARENT_CHILD_NO_PHONE

        val tracking = fragment.tracker
        tracking.logEvent(type.toTrackingEvent())
        fragment.childPhoneViewModel.validateFlow(
            Flow(type, fragment.collectProfile().toJson()),
            false
        )
    }
}
