/*
 * On click, asks the child phone view model to emit the owner's flow id.
 */
package app.onboarding2

import android.view.View

class SubmitClickListener(private val owner: ChildPhoneFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        owner.childPhoneViewModel.emitFlowId(owner.flow.id)
    }
}
