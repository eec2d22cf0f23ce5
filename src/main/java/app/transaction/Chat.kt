package app.transaction

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import eu.ralnovik.android.R

/**
 * The comment thread under a transaction or a top-up: a "load more" row on top while older
 * comments remain, the comments, and the divider before the last paid ones.
 */
class Chat(val listener: Listener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface Listener {
        /** Asks for the next (older) page of comments. */
        fun loadMore()
    }

    /** One row of the thread. */
    sealed interface Message2

    /** The row that loads older comments. */
    class LoadMoreItem : Message2

    /** Sits before the last [count] comments. */
    data class DividerItem(val count: Int) : Message2

    /** One comment; [isGroupEnd] marks the last of a run by the same other user. */
    data class CommentItem(
        val userId: String,
        val id: String,
        val text: String,
        val date: String,
        val isOwn: Boolean,
        val name: String,
        val imageUrl: String?,
        val nickname: String?,
        val textSize: Float,
    ) : Message2 {
        var isGroupEnd: Boolean = false
    }

    class LoadMore {
        class ViewHolder(view: View, val listener: Listener) : RecyclerView.ViewHolder(view) {
            init {
                view.setOnClickListener(ViewStateClickListener(this))
            }
        }
    }

    class DividerViewHolder(view: View) : RecyclerView.ViewHolder(view)

    class CommentViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val layout: LinearLayout = view.requireViewById<LinearLayout>(R.id.commentLayout)
        val name: TextView = view.requireViewById<TextView>(R.id.tvCommentName)
        val text: TextView = view.requireViewById<TextView>(R.id.tvCommentText)
        val date: TextView = view.requireViewById<TextView>(R.id.tvCommentDate)
    }

    private val messages = mutableListOf<Message2>()

    fun setMessages(items: List<Message2>) {
        messages.clear()
        messages.addAll(items)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = messages.size

    override fun getItemViewType(position: Int): Int = when (messages[position]) {
        is LoadMoreItem -> TYPE_LOAD_MORE
        is DividerItem -> TYPE_DIVIDER
        is CommentItem -> TYPE_COMMENT
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_LOAD_MORE -> LoadMore.ViewHolder(inflater.inflate(R.layout.item_chat_load_more, parent, false), listener)
            TYPE_DIVIDER -> DividerViewHolder(inflater.inflate(R.layout.item_chat_divider, parent, false))
            else -> CommentViewHolder(inflater.inflate(R.layout.item_chat_comment, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = messages[position] as? CommentItem ?: return
        holder as CommentViewHolder
        // Own comments sit on the right, without a name; others on the left under the name.
        holder.layout.gravity = if (item.isOwn) Gravity.END else Gravity.START
        holder.name.isVisible = !item.isOwn
        holder.name.text = item.name
        holder.text.text = item.text
        holder.text.textSize = item.textSize
        holder.date.text = item.date
    }

    private companion object {
        const val TYPE_LOAD_MORE = 0
        const val TYPE_DIVIDER = 1
        const val TYPE_COMMENT = 2
    }
}
