/*
 * Handles the explanation screen's button. Only a REJECTED status forwards the item type to the
 * owner's listener, and every status then closes the owner.
 */
package kyc

import android.view.View
import eu.ralnovik.android.data.models.KycItemStatus
import eu.ralnovik.android.data.models.KycItemType

class StatusClickListener(
    private val status: KycItemStatus,
    private val owner: KycStatusExplanationFragment,
    private val type: KycItemType
) : View.OnClickListener {
    override fun onClick(view: View) {
        val statusVal = status == KycItemStatus.REJECTED
        if (statusVal) {
            val listener = owner.listener
            if (listener != null) {
                listener.onKycItemSelected(type)
            }
        }
        // Runs after the optional callback for every status, whether or not a listener was set.
        owner.closeSelf()
    }
}
