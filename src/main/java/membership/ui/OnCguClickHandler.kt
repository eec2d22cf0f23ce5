package membership.ui

import eu.ralnovik.android.data.models.Memberships

/**
 * The clicks of a membership row ([MembershipViewHolder]): its card offers, the member's name,
 * id and actions, handed to the list's host.
 */
class OnCguClickHandler {

    interface Listener {
        /** A card offer of the row; [child] is the member it is for, when the offer names one. */
        fun onCardTypeClick(cardType: RejectionReasonListener, child: Memberships?)
        fun onNameClick(name: String)
        fun onMemberIdClick(memberId: String)
        fun onChildAction(child: Memberships)
        fun onChildRemove(child: Memberships)
    }

    /** Why the row offers a card: to a user who does not pay, to a user who left, or for an accepted child. */
    sealed class RejectionReasonListener {
        data object NonPayingUser : RejectionReasonListener()
        data object ChurningUser : RejectionReasonListener()
        data object AcceptedChild : RejectionReasonListener()
    }
}
