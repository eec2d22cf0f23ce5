/*
 * Binds one top-up row in a RecyclerView list. It picks the background and margins from the row's
 * position in its group, then fills the title, subtitle, amount and avatars from the TopUp and the
 * child Profile, and shows the comment indicators. The subtitle is first built from the sender's
 * name plus a message, frequency or reason, depending on the top-up type. It is replaced by an
 * unread-comment count when unread comments exist. The click listener is set again on every bind,
 * so a recycled view reports the top-up it currently shows.
 */
package app.transactions3

import android.text.SpannableStringBuilder
import android.util.TypedValue
import android.view.View
import androidx.core.text.bold
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import binding.UserAvatarBinding
import eu.ralnovik.android.databinding.ItemTopUpBinding
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Profile
import eu.ralnovik.android.data.models.TopUp
import app.util.PriceFormatter
import app.ui.text3.dpToPx
import app.extensions.setMargins
import androidx.core.content.res.ResourcesCompat

class TopUpViewHolder(containerView: View, val listener: TransactionListAdapter.OnTransactionActionListener?) :
    RecyclerView.ViewHolder(containerView) {

    /**
     * Assigned again on each bind, because the same holder view is rebound to different items.
     */
    lateinit var binding: ItemTopUpBinding
    /**
     * These are converted from dp once per holder: 16 dp at the sides and 8 dp below the last row
     * of a group.
     */
    val sideMargin = dpToPx(16)
    val bottomMargin = dpToPx(8)

    fun bind(topUp: TopUp,isFirst: Boolean, isLast: Boolean, child: Profile) = with(itemView) {
            val resources = resources

            binding = ItemTopUpBinding.bind(itemView)
        val avatarBinding = UserAvatarBinding.bind(binding.userAvatar)

        // A lone row gets the one-item drawable, first and last rows get their edge drawables, and
        // middle rows a plain white fill; clipToOutline lets the drawable's outline clip the
        // content.
        val background = when {
            isFirst && isLast -> R.drawable.background_white_one_item
            isFirst -> R.drawable.background_white_first_item
            isLast -> R.drawable.background_white_last_item
            else -> R.color.white
        }
            this.setBackgroundResource(background)
            this.clipToOutline = true

            // Only the last row of a group gets a bottom gap, which separates it from whatever
            // follows.
            setMargins(sideMargin, 0, sideMargin, if (isLast) bottomMargin else 0)

            // No divider under the last row, since nothing in the group follows it.
            binding.divider.isVisible = !isLast

            binding.topUpTitle.text = resources.getString(
                when (topUp.typename) {
                    TopUp.Typename.PunctualTopup -> R.string.payment_ponctual_top_up
                    TopUp.Typename.RecurringTopup -> R.string.payment_recuring_top_up
                    TopUp.Typename.RequestedTopup -> R.string.payment_request_top_up
                }
            )
        val builder = when (topUp.typename) {
            TopUp.Typename.PunctualTopup -> {
                // Punctual: the bold sender first name, then " - " only when both the name and the
                // message are non-empty, then the message.
                SpannableStringBuilder().bold { topUp.sender?.member?.profile?.firstName?.let { append(it) } }
                    .append(if (topUp.sender?.member?.profile?.firstName.isNullOrEmpty() || topUp.message.isNullOrEmpty()) "" else " - ")
                    .append(if (topUp.message.isNullOrEmpty()) "" else topUp.message)
            }
            // Recurring: the name, and the separator if the name is non-empty, then the weekly
            // text when frequency is WEEKLY, otherwise the monthly text.
            TopUp.Typename.RecurringTopup -> {
                SpannableStringBuilder().bold { topUp.sender?.member?.profile?.firstName?.let { append(it) } }
                    .append(if (topUp.sender?.member?.profile?.firstName.isNullOrEmpty()) "" else " - ")
                    .append(
                        resources.getString(
                            if (topUp.frequency == TopUp.Frequency.WEEKLY) {
                                R.string.payment_recuring_weekly
                            } else {
                                R.string.payment_recuring_monthly
                            }
                        )
                    )
            }
            // Requested: laid out like punctual, but using the request reason instead of a
            // message.
            TopUp.Typename.RequestedTopup -> {
                SpannableStringBuilder().bold { topUp.sender?.member?.profile?.firstName?.let { append(it) } }
                    .append(if (topUp.sender?.member?.profile?.firstName.isNullOrEmpty() || topUp.reason.isNullOrEmpty()) "" else " - ")
                    .append(if (topUp.reason.isNullOrEmpty()) "" else topUp.reason)
            }
        }
        binding.topUpSubtitle.text = builder
            // Hidden when nothing was appended, for example a punctual top-up with no sender name
            // and no message.
            binding.topUpSubtitle.isVisible = !binding.topUpSubtitle.text.isNullOrEmpty()


            binding.topUpAmount.text = PriceFormatter.formatMoney(topUp.amount, true, true)
            // Top-up amounts are always coloured green here, whatever the value.
            binding.topUpAmount.setTextColor(ResourcesCompat.getColor(resources, R.color.amount_green, null))

        binding.userAvatar.setAvatar(child.avatar?.url, child.displayName())
        avatarBinding.contactAvatarLetters.setTextSize(TypedValue.COMPLEX_UNIT_SP,10f)
        binding.topUpIcon.setAvatar(topUp.imageUrl, null)


        val hasComments = topUp.transaction.comments.totalCount > 0
        val hasUnreadComments = topUp.transaction.unreadCommentsCount > 0


        // The seen icon shows only when comments exist and none are unread; unread comments show
        // the unseen icon and its background instead.
        binding.ivChatSeen.isVisible = hasComments && hasUnreadComments.not()
        binding.ivChatUnseen.isVisible = hasUnreadComments
        binding.ivChatUnseenBackground.isVisible = hasUnreadComments


            if (hasUnreadComments) {
                // Exactly one unread comment selects the singular string, and any higher count the
                // plural; the count is passed as text.
                val newCommentTitle = if (topUp.transaction.unreadCommentsCount == 1) {
                    R.string.transaction_comments_list_title_single
                } else {
                    R.string.transaction_comments_list_title_plurals

                }
                // This overwrites the subtitle built above and forces it visible, even when that
                // subtitle was empty.
                binding.topUpSubtitle.text = context.getString(newCommentTitle, topUp.transaction.unreadCommentsCount.toString())
                binding.topUpSubtitle.isVisible = true
            }

            // A new listener is created on each bind so that clicks refer to this top-up and
            // holder.
            setOnClickListener(TopUpClickListener(this@TopUpViewHolder, topUp))
    }


}
