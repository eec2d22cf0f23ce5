package referral.ui

/**
 * The rows of the referral invitations list and what a row reports back.
 */
object ReferralItems {
    interface Item

    interface Listener {
        fun onSendReminderClick(userId: String)
    }
}
