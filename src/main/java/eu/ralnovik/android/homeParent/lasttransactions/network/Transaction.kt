/*
 * Holds one transaction as read from JSON, with its nested amount, category, user and comments.
 */
package eu.ralnovik.android.homeParent.lasttransactions.network

import eu.ralnovik.android.data.models.Comment
import eu.ralnovik.android.data.models.Nodes
import com.squareup.moshi.JsonClass

/**
 * Only lastCommentReadAt may be null. unreadCommentsCount is 0 when a constructor call leaves it
 * out.
 */
@JsonClass(generateAdapter = true)
data class Transaction(
    val id: String,
    val title: String,
    val processedAt: String,
    val amount: Amount,
    val category: Category,
    val user: User,
    val unreadCommentsCount: Int = 0,
    val lastCommentReadAt: String?,
    val comments: Nodes<Comment>
)
