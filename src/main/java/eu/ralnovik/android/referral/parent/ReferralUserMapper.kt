/*
 * Maps one ReferralUser into the InvitationItem row of the see-more screen. The caller supplies
 * the row's overall status, icon, tint, code and parent flag. The mapper derives four progress
 * lines from the user's flags: card ordered, KYC, top-up and subscription paid once. Each line
 * picks a done or to-complete string, a check or clock icon, and a matching tint attribute. It
 * keeps no state, so it can be called once for each node of a page.
 */
package eu.ralnovik.android.referral.parent

import androidx.annotation.AttrRes
import app.extensions2.formatMoney
import eu.ralnovik.android.R
import eu.ralnovik.android.referral.teen.data.ReferralUser
import java.util.UUID

object ReferralUserMapper {

    fun toInvitationItem(
        user: ReferralUser,
        status: ReferralParentSeeMoreViewModel.InvitationStatus,
        iconRes: Int,
        @AttrRes iconColorAttr: Int,
        referralCode: String?,
        isParent: Boolean
    ): ReferralParentSeeMoreViewModel.InvitationItem {
        // A user without an id gets a random UUID, so mapping the same user twice yields two
        // different ids, and anything keyed on id sees two rows.
        val id = user.id ?: UUID.randomUUID().toString()
        // A null code or avatar url becomes an empty string, but gain below stays null when
        // referrerAmount is null.
        val code = referralCode ?: ""
        val displayName = user.displayName()
        val avatar = user.avatar?.url ?: ""
        val date = user.createdAt
        val gain = user.referrerAmount?.formatMoney()

        // A null flag counts as false and shows the to-complete variant; the three flags below
        // follow the same rule. Example: cardOrdered true gives the ordered string, the green
        // check and the positive tint, while null gives the to-order string, the grey clock and
        // the secondary tint.
        val cardToOrder = user.cardOrdered == true
        val cardStatusRes = if (cardToOrder) {
            R.string.referral_parent_see_more_invitation_card_ordered
        } else {
            R.string.referral_parent_see_more_invitation_card_to_order
        }
        val cardIconRes = if (cardToOrder) R.drawable.ic_validate_green else R.drawable.ic_clock_grey
        val cardIconTint = if (cardToOrder) R.attr.kColor_iconPositive else R.attr.kColor_iconSecondary_1

        val kycDone = user.isKycDone == true
        val kycStatusRes = if (kycDone) {
            R.string.referral_parent_see_more_invitation_inscription_done
        } else {
            R.string.referral_parent_see_more_invitation_inscription_to_complete
        }
        val kycIconRes = if (kycDone) R.drawable.ic_validate_green else R.drawable.ic_clock_grey
        val kycIconTint = if (kycDone) R.attr.kColor_iconPositive else R.attr.kColor_iconSecondary_1

        val topupDone = user.isTopupDone == true
        val topupStatusRes = if (topupDone) {
            R.string.referral_parent_see_more_invitation_topup_done
        } else {
            R.string.referral_parent_see_more_invitation_topup_to_complete
        }
        val topupIconRes = if (topupDone) R.drawable.ic_validate_green else R.drawable.ic_clock_grey
        val topupIconTint = if (topupDone) R.attr.kColor_iconPositive else R.attr.kColor_iconSecondary_1

        val paidDone = user.paidForSubscriptionOnce == true
        val paidStatusRes = if (paidDone) {
            R.string.referral_parent_see_more_invitation_subscription_payed_done
        } else {
            R.string.referral_parent_see_more_invitation_subscription_payed_to_complete
        }
        val paidIconRes = if (paidDone) R.drawable.ic_validate_green else R.drawable.ic_clock_grey
        val paidIconTint = if (paidDone) R.attr.kColor_iconPositive else R.attr.kColor_iconSecondary_1

        // isDescriptionExpanded always starts true, and promoReminderText is the same string for
        // every row, whatever the status.
        return ReferralParentSeeMoreViewModel.InvitationItem(
            id = id,
            referralCode = code,
            status = status,
            displayName = displayName,
            avatar = avatar,
            createdAt = date,
            gain = gain,
            isDescriptionExpanded = true,
            statusIcon = iconRes,
            statusIconTint = iconColorAttr,
            cardStatus = cardStatusRes,
            cardStatusIcon = cardIconRes,
            cardStatusIconTint = cardIconTint,
            inscriptionStatus = kycStatusRes,
            inscriptionIcon = kycIconRes,
            inscriptionIconTint = kycIconTint,
            topupStatus = topupStatusRes,
            topupIcon = topupIconRes,
            topupIconTint = topupIconTint,
            paidStatus = paidStatusRes,
            paidIcon = paidIconRes,
            paidIconTint = paidIconTint,
            promoReminderText = R.string.referral_parent_share_promo_code_reminder,
            receiveGift = if (isParent) {
                // isParent true gives the parent gift label, and false gives the teen label.
                R.string.referral_parent_see_more_invitation_gift_receive
            } else {
                R.string.referral_teen_see_more_invitation_gift_receive
            }
        )
    }
}
