/*
 * Holds display-ready strings and flags for one recent-transaction row, plus the tap action the
 * adapter runs when that row is clicked.
 */
package transactions

data class LastTransactionUiModel(
    val id: String,
    val categoryUrl: String?,
    val childAvatarUrl: String?,
    val displayName: String,
    val meAvatarUrl: String?,
    val meDisplayName: String?,
    val unreadCommentsCount: Int,
    val shouldShowAvatar: Boolean,
    val title: String,
    val date: String,
    val price: String,
    val commentsTotalCount: Int,
    val hasRoundUp: Boolean,
    val roundUpAmount: String?,
    val onItemClick: () -> Unit
)
