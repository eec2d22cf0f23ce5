/*
 * Click handler for a flow option. The place-of-birth option only dismisses the enclosing bottom
 * sheet, if the parent fragment is one; any other option emits its id to the field view model.
 */
package app.onboarding2

import android.view.View
import app.address.FlowOption
import app.di2.FlowType
import app.dialogs.LegacyBottomSheetFragment

class OptionClickListener(
        val option: FlowOption,
        val fragment: BaseOnboardingDoubleFieldFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val flowId = option.id
        if (flowId == FlowType.CHILD_ADULT_PLACEOFBIRTH) {
            (fragment.parentFragment as? LegacyBottomSheetFragment)?.dismiss()
        } else {
            fragment.fieldViewModel.value.emitFlowId(flowId)
        }
    }
}
