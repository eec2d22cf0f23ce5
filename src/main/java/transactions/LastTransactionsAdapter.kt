/*
 * Binds each LastTransactionUiModel to an inflated row view in a RecyclerView ListAdapter.
 * DiffCallback matches rows by id and rebinds them when any model field differs, so callers only
 * submit whole new lists. A tap on the row runs the model's own onItemClick, while emoji and chat
 * taps go to the ItemActionListener with the transaction id. The description text is chosen in
 * layers: the date, replaced by the round-up label, and then replaced by the unread-comments text.
 */
package transactions

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import binding.ItemLastTransactionBinding
import eu.ralnovik.android.R

class LastTransactionsAdapter(
    private val listener: ItemActionListener
) : ListAdapter<LastTransactionUiModel, LastTransactionsAdapter.ViewHolder>(DiffCallback) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            binding = ItemLastTransactionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        // Compared against currentList so that only the final row hides its separator.
        val isLastItem = position == currentList.lastIndex
        val binding = holder.binding
        binding.root.setOnClickListener { item.onItemClick() }

        binding.avatarviewLastTransactionsCategory.updateAvatar(item.categoryUrl)
        binding.framelayoutLastTransactionsUser.isVisible = item.shouldShowAvatar
        binding.imageviewLastTransactionsUser.updateAvatar(item.childAvatarUrl, item.displayName)
        binding.textviewLastTransactionsTitle.text = item.title
        binding.textviewLastTransactionsDescription.text =
            if (item.hasRoundUp) holder.itemView.context.getText(R.string.transaction_status_round_up) else item.date
        binding.textviewLastTransactionsPrice.text = item.price
        binding.avatarChatMe.updateAvatar(item.meAvatarUrl, item.meDisplayName)

        // The emoji text is read from the view at click time and sent with the row id.
        binding.emojiHeart.setOnClickListener { listener.onEmojiClicked(binding.emojiHeart.text, item.id) }
        binding.emojiThumb.setOnClickListener { listener.onEmojiClicked(binding.emojiThumb.text, item.id) }
        binding.tvChat.setOnClickListener { listener.onCommentsClicked(item.id) }

        binding.rvSeparator.isVisible = !isLastItem

        val isThereNotSeenComments = item.unreadCommentsCount > 0

        // The seen icon needs comments that are all read; for example, total 3 and unread 0 shows
        // it, while unread 2 shows the unseen icon and its background instead.
        binding.ivChatSeen.isVisible = item.commentsTotalCount > 0 && !isThereNotSeenComments

        binding.ivChatUnseen.isVisible = isThereNotSeenComments
        binding.ivChatUnseenBackground.isVisible = isThereNotSeenComments

        binding.ivIcon.isVisible = item.hasRoundUp
        binding.textviewLastTransactionsSubprice.isVisible = item.hasRoundUp
        binding.textviewLastTransactionsSubprice.text = item.roundUpAmount

        // This runs after the description was set above, so unread comments take priority over
        // both the round-up label and the date. A count of 1 uses the singular string and 2 or
        // more the plural one, with the count as the format argument.
        if (isThereNotSeenComments) {
            binding.textviewLastTransactionsDescription.text = holder.itemView.context.getString(
                if (item.unreadCommentsCount == 1) {
                    R.string.transaction_comments_list_title_single
                } else {
                    R.string.transaction_comments_list_title_plurals
                }, item.unreadCommentsCount
            )
        }
    }

    interface ItemActionListener {
        fun onCommentsClicked(transactionId: String)
        fun onEmojiClicked(emoji: CharSequence, transactionId: String)
    }

    class ViewHolder(val binding: ItemLastTransactionBinding) : RecyclerView.ViewHolder(binding.root)

    private object DiffCallback : DiffUtil.ItemCallback<LastTransactionUiModel>() {

        override fun areItemsTheSame(oldItem: LastTransactionUiModel, newItem: LastTransactionUiModel): Boolean =
            oldItem.id == newItem.id

        /**
         * Data-class equality also compares the onItemClick lambda, so a new lambda instance marks
         * the row as changed.
         */
        override fun areContentsTheSame(oldItem: LastTransactionUiModel, newItem: LastTransactionUiModel): Boolean =
            oldItem == newItem
    }
}
