/*
 * Keeps one transaction's comment thread as a state view model. The Comment models sit in
 * loadedComments and the rendered chat items in commentItems, and SocialStoryState steps publish
 * them. Loading, paging, refreshing and posting run in helper classes that take this view model
 * and read or change its public fields. populateItems rebuilds a chat list from sorted,
 * deduplicated comments, and toCommentItem turns one comment into a display item.
 */
package app.transaction

import android.text.Spannable
import android.text.Spanned

import androidx.emoji2.text.EmojiCompat
import androidx.lifecycle.viewModelScope

import app.analytics.AnalyticsTracker
import app.di2.FlowRepository
import app.di2.StateViewModel
import app.preferences.PreferencesStore
import app.transaction.Chat.CommentItem
import app.transactions.sync.TransactionSync

import androidx.emoji2.text.EmojiSpan

import eu.ralnovik.android.data.models.Comment
import eu.ralnovik.android.data.models.PageInfo
import eu.ralnovik.android.data.models.Transaction
import eu.ralnovik.android.data.repositories.TransactionRepository
import eu.ralnovik.android.data.repositories.me.MeRepository2

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID

import kotlinx.coroutines.launch

import topup.TransactionDetailViewModel

class TransactionCommentsViewModel(
    val transactionInteractor: TransactionDetailViewModel,
    val preferences: PreferencesStore,
    val meRepository: MeRepository2,
    val transactionsRepository: TransactionRepository,
    val readAllCommentsUseCase: TransactionSync,
    val analytics: AnalyticsTracker,
    val refreshManager: FlowRepository,
) : StateViewModel<SocialStoryState>() {

    override fun createInitialState() = SocialStoryState()

    var transaction: Transaction? = null
    val commentItems = ArrayList<Chat.Message2>()
    val loadedComments = ArrayList<Comment>()
    /**
     * Starts as a fresh PageInfo; populateItems reads its hasNextPage to decide whether a
     * LoadMoreItem is added.
     */
    var pageInfo: PageInfo? = PageInfo()


    init {
        // Refreshes when a push notification arrives for the transaction being shown
        viewModelScope.launch {
            // Only PUSH_NOTIF_TRANSACTION requests whose id extra equals the loaded transaction's
            // id pass; the last check stops two missing ids from matching.
            refreshManager.observe({ request ->
                request.type == FlowRepository.RefreshType.PUSH_NOTIF_TRANSACTION &&
                            request.extras
                                .getString("id") == transaction?.id &&
                            transaction?.id != null
                 }) { refresh() }
        }

    }

    /** Loads the transaction, then its detail step (see TransactionLoadCoroutine). */
    fun loadTransaction(transactionId: String) = TransactionLoadCoroutine(this, transactionId)()

    /** Loads the next page of comments, or the first one again when [refresh] is set. */
    suspend fun loadComments(refresh: Boolean) = PageLoadCoroutine(this, refresh)()

    /** Opens the transaction's address in a map app; nothing happens without an address. */
    fun openAddress() {
        transaction?.address?.let { navigate(SocialStoryEvent.AddressEvent(it)) }
    }

    private fun refresh() {
        viewModelScope.launch {
            TransactionRefresher(this@TransactionCommentsViewModel).refresh()
        }
    }

    fun populateItems(
        items: ArrayList<Chat.Message2>,
        allItems: ArrayList<Comment>,
        payedDevider: Int,
    ) {
        // distinctBy keeps the first comment per id in sorted order, and all comments with a null
        // id collapse into one.
        val sorted = allItems
            .sortedWith(CommentCreatedAtComparator())
            .distinctBy { it.id }

        // The last payedDevider comments are placed after a divider
        val n = if (sorted.size - payedDevider >= 0) sorted.size - payedDevider else sorted.size
        val unpayed = sorted.subList(0, n)
        val payed = sorted.subList(n, sorted.size)
        items.clear()
        if (pageInfo?.hasNextPage == true) {
            commentItems.add(Chat.LoadMoreItem())
        }
        items.addAll(unpayed.toCommentItems())
        // The divider is shown only when both sides have comments, so a thread wholly on one side
        // has none.
        if (payed.isNotEmpty() && unpayed.isNotEmpty()) {
            items.add(Chat.DividerItem(payedDevider))
        }
        items.addAll(payed.toCommentItems())
    }

    fun List<Comment>.toCommentItems(): List<CommentItem> {
        val list = this.map { toCommentItem(it) }.toMutableList()
        // An item ends a group when it is the last one or the next comment is from another user
        list.forEachIndexed { index, item ->
            item.isGroupEnd =
                !item.isOwn && !(index != list.size - 1 && list[index + 1].userId == list[index].userId)
        }
        return list
    }

    fun toCommentItem(it: Comment): CommentItem {
        var dateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.FRANCE)
        dateFormat.timeZone = TimeZone.getTimeZone("UTC")
        val initialFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.FRANCE)
        initialFormat.timeZone = TimeZone.getTimeZone("UTC")
        // Comments whose UTC creation day equals today's UTC day show as HH:mm, others as
        // dd/MM/yyyy; the HH:mm formatter has no time zone set, so it uses the device default.
        if (it.createdAt?.let { dd -> dateFormat.format(initialFormat.parse(dd)) } == dateFormat.format(
                Date()
            )
        ) dateFormat =
            SimpleDateFormat("HH:mm", Locale.FRANCE)
        val calendar = Calendar.getInstance()
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        val minute = calendar.get(Calendar.MINUTE)

        // A comment made of a single emoji only is shown larger
        var isJumbo = false
        val emojiText = EmojiCompat.get().process(it.comment ?: "")
        val spanned: Spanned? = emojiText as? Spannable
        if (spanned != null) {
            // The text counts as jumbo only when it holds exactly one span, an EmojiSpan, starting
            // at index 0 and ending at the text's length.
            val spans = spanned.getSpans(0, spanned.length - 1, Any::class.java)
            val first = spans.firstOrNull()
            if (first is EmojiSpan && spans.size == 1 &&
                spanned.getSpanEnd(first) - 1 == spanned.lastIndex && spanned.getSpanStart(first) == 0
            ) {
                isJumbo = true
            }
        }

        // A null comment id gets a random UUID, so that item's id differs each time it is built.
        return CommentItem(
            userId = it.user?.id ?: "",
            id = it.id ?: UUID.randomUUID().toString(),
            text = it.comment ?: "",
            date = it.createdAt?.let { createdAt -> initialFormat.parse(createdAt)?.let { parsed -> dateFormat.format(parsed) } }
                ?: String.format(Locale.FRANCE, "%02d:%02d", hour, minute),
            isOwn = it.user?.id == meRepository.getMe()?.id,
            name = when {
                // Users who can manage the family see first names; others see the nickname,
                // falling back to the first name, then to an empty string.
                meRepository.canManageFamily() -> it.user?.firstName ?: ""
                else -> it.user?.nickname ?: it.user?.firstName ?: ""
            },
            imageUrl = it.user?.avatar?.url,
            nickname = it.user?.displayName(),
            textSize = if (isJumbo) 32f else 16f
        )

    }

}
