/*
 * When invoked, emits the fragment's current flow id to its flow view model, and does nothing
 * while flow is null.
 */
package app.onboarding2

import eu.ralnovik.android.onboarding.fragments.SpendingLimitNoKycFragment

class SpendingLimitNoKycAction(
    val fragment: SpendingLimitNoKycFragment
) : () -> Unit {
    override fun invoke() {
        val flow = fragment.flow
        if (flow != null) {
            fragment.flowViewModel.emitFlowId(flow.id)
        }
    }
}
