/*
 * Forwards a tap on a referral row's send-reminder button to its holder's listener with the
 * InvitationItem id; nothing happens when the listener is null.
 */
package referral.ui

import android.view.View
import eu.ralnovik.android.referral.parent.ReferralParentSeeMoreViewModel.InvitationItem
import referral.ui.ReferralInvitationViewHolder.ReferredUserViewHolder

class ReferralItemClickListener(
    private val holder: ReferredUserViewHolder,
    private val item: ReferralItems.Item,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        holder.listener?.onSendReminderClick((item as InvitationItem).id)
    }
}
