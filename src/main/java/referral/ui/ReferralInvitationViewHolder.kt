/*
 * Shows one referred user in the referral invitation list: avatar, name, account creation date and
 * one row per onboarding status, each with its icon, tint and text. A RecyclerView adapter creates
 * ReferredUserViewHolder for a parent ViewGroup and calls bind with an item, which must be an
 * InvitationItem. The holder keeps the optional listener, and ReferralItemClickListener reads it
 * back when the send-reminder button is tapped.
 */
package referral.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.binding.AvatarActionsBinding
import app.util.DateUtils
import eu.ralnovik.android.R
import eu.ralnovik.android.referral.parent.ReferralParentSeeMoreViewModel.InvitationItem
import eu.ralnovik.android.referral.parent.ReferralParentSeeMoreViewModel.InvitationStatus
import app.ui.text3.resolveAttrResourceId
import viewutils.getStringResource

/**
 * Base for referral list rows. The listener is public so click handlers built around a holder can
 * reach it, and it may be null.
 */
abstract class ReferralInvitationViewHolder(
    view: View, val listener: ReferralItems.Listener?,
) : RecyclerView.ViewHolder(view) {

    /**
     * Called for each item shown in this holder. A recycled holder gets bind again with a new
     * item, so every view it touches is set on every call.
     */
    abstract fun bind(item: ReferralItems.Item)

    /**
     * Inflates the row with attachToRoot false, since RecyclerView attaches item views itself.
     */
    class ReferredUserViewHolder(parent: ViewGroup, listener: ReferralItems.Listener?) :
        ReferralInvitationViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_referred_user_invitation, parent, false),
            listener = listener,
        ) {
        override fun bind(item: ReferralItems.Item) {
            val binding =
                AvatarActionsBinding.bind(itemView)
            // Any other Item type throws ClassCastException here.
            val invitationItem = item as InvitationItem

            binding.avUserReferred.updateAvatar(invitationItem.avatar, invitationItem.displayName)
            binding.ivUserName.text = invitationItem.displayName
            // The creation date is formatted by DateUtils.formatLongDate and passed as the
            // argument of the date string resource.
            binding.ivUserAccountCreationDate.text =
                itemView.getStringResource(
                    R.string.referral_parent_see_more_invitation_account_creation_date,
                    DateUtils.formatLongDate(invitationItem.createdAt),
                )
            binding.ivUserStatus.setImageResource(invitationItem.statusIcon)
            // Tints are stored as theme attributes. resolveAttrResourceId turns one into a
            // resource id for this context, and ContextCompat.getColor turns that into the color;
            // the same pattern repeats for each status row below.
            binding.ivUserStatus.setColorFilter(
                ContextCompat.getColor(
                    binding.root.context,
                    invitationItem.statusIconTint.resolveAttrResourceId(binding.root.context),
                ),
            )
            binding.ivCardOrderStatus.setImageResource(invitationItem.cardStatusIcon)
            binding.ivCardOrderStatus.setColorFilter(
                ContextCompat.getColor(
                    binding.root.context,
                    invitationItem.cardStatusIconTint.resolveAttrResourceId(binding.root.context),
                ),
            )
            binding.tvCardOrderStatus.text = itemView.getStringResource(invitationItem.cardStatus, null)
            // The status text takes the same tint as its icon, so the icon and label of a row
            // match in color.
            binding.tvCardOrderStatus.setTextColor(
                ContextCompat.getColor(
                    binding.root.context,
                    invitationItem.cardStatusIconTint.resolveAttrResourceId(binding.root.context),
                ),
            )
            binding.ivTopupStatus.setImageResource(invitationItem.topupIcon)
            binding.ivTopupStatus.setColorFilter(
                ContextCompat.getColor(
                    binding.root.context,
                    invitationItem.topupIconTint.resolveAttrResourceId(binding.root.context),
                ),
            )
            binding.tvTopupStatus.text = itemView.getStringResource(invitationItem.topupStatus, null)
            binding.tvTopupStatus.setTextColor(
                ContextCompat.getColor(
                    binding.root.context,
                    invitationItem.topupIconTint.resolveAttrResourceId(binding.root.context),
                ),
            )
            binding.ivKycStatus.setImageResource(invitationItem.inscriptionIcon)
            binding.ivKycStatus.setColorFilter(
                ContextCompat.getColor(
                    binding.root.context,
                    invitationItem.inscriptionIconTint.resolveAttrResourceId(binding.root.context),
                ),
            )
            binding.tvKycStatus.text = itemView.getStringResource(invitationItem.inscriptionStatus, null)
            binding.tvKycStatus.setTextColor(
                ContextCompat.getColor(
                    binding.root.context,
                    invitationItem.inscriptionIconTint.resolveAttrResourceId(binding.root.context),
                ),
            )
            binding.ivSubscriptionPayed.setImageResource(invitationItem.paidIcon)
            binding.ivSubscriptionPayed.setColorFilter(
                ContextCompat.getColor(
                    binding.root.context,
                    invitationItem.paidIconTint.resolveAttrResourceId(binding.root.context),
                ),
            )
            binding.tvSubscriptionPayed.text = itemView.getStringResource(invitationItem.paidStatus, null)
            binding.tvSubscriptionPayed.setTextColor(
                ContextCompat.getColor(
                    binding.root.context,
                    invitationItem.paidIconTint.resolveAttrResourceId(binding.root.context),
                ),
            )
            binding.groupSubscriptionPayed.isVisible = invitationItem.showSubscriptionPayed

            // With a gain, the text is the receiveGift string formatted with it; for example, a
            // gain of "10€" fills that string's placeholder. With a null gain, the legacy gift
            // string is used.
            binding.tvValidated.text =
                invitationItem.gain?.let {
                    binding.root.context.getString(invitationItem.receiveGift, it)
                        ?: binding.root.context.getString(R.string.referral_parent_see_more_invitation_gift_receive_legacy)
                } ?: binding.root.context.getString(R.string.referral_parent_see_more_invitation_gift_receive_legacy)

            // Pending invitations hide the validated text and icon and show the pending group
            // instead. Every other status does the reverse, so each recycled row gets both sets
            // reset.
            if (invitationItem.status == InvitationStatus.PENDING) {
                binding.tvValidated.isVisible = false
                binding.ivValidated.isVisible = false
                binding.groupPendingStatus.isVisible = true
            } else {
                binding.tvValidated.isVisible = true
                binding.ivValidated.isVisible = true
                binding.groupPendingStatus.isVisible = false
            }

            // A new listener is set on each bind, so the button reports the item currently bound
            // rather than one from an earlier use of the holder.
            binding.ctaSendReminder.setOnClickListener(ReferralItemClickListener(this, item))
        }
    }
}
