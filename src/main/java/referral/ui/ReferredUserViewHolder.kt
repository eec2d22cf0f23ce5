/*
 * Row holders for the referral list. One shows a referred user's avatar and a status icon tinted
 * from a theme attribute; the other shows a fixed placeholder avatar. Each bind casts the list
 * item to the model its holder expects, so an item of the wrong kind throws ClassCastException.
 * Each holder inflates its own layout from the parent's context.
 */
package referral.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.AvatarImageBinding
import app.binding.SingleIconBinding
import app.referral.ui.ReferralOverviewViewModel
import app.ui.text3.resolveAttrResourceId
import eu.ralnovik.android.R

sealed class ReferredUserViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    abstract fun bind(item: InviteAdapter.ListItem)

    /**
     * attachToRoot is false, so RecyclerView attaches the row itself.
     */
    class UserViewHolder(parent: ViewGroup) : ReferredUserViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_referred_user, parent, false)
    ) {

        override fun bind(item: InviteAdapter.ListItem) {
            val referredUser = item as ReferralOverviewViewModel.ReferredUser
            // The binding is recreated on every bind rather than cached in the holder.
            val binding = AvatarImageBinding.bind(itemView)
            val ivAvatarUri = binding.avUserReferred
            val ivStatus = binding.ivUserStatus
            itemView.apply {
                ivAvatarUri.updateAvatar(
                    avatar = referredUser.avatar,
                    alias = referredUser.displayName
                )
                ivStatus.apply {
                    setImageResource(referredUser.referredUserStatusResId)
                    // The status color is a theme attribute, resolved first to a color resource id
                    // and then to a color for this context.
                    setColorFilter(
                        ContextCompat.getColor(
                            itemView.context,
                            resolveAttrResourceId(
                                attr = referredUser.referredUserStatusColorRes,
                                context = itemView.context
                            )
                        )
                    )
                }
            }
        }
    }

    class PlaceholderViewHolder(parent: ViewGroup) : ReferredUserViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_referred_user_place_holder, parent, false)
    ) {

        override fun bind(item: InviteAdapter.ListItem) {
            // The cast only checks the item's type; no data from the placeholder is used.
            item as ReferralOverviewViewModel.ReferredPlaceHolder
            val ivAvatarUri = SingleIconBinding.bind(itemView).root
            ivAvatarUri.apply {
                setImageResource(R.drawable.ic_avatar_placeholder_referral_parent)
            }
        }
    }
}
