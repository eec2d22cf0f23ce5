/*
 * Posts a trimmed comment on the view model's current transaction and, on success, updates the
 * screen. The new comment is appended to the view model's loadedComments and commentItems lists,
 * and the state moves to a comments step built from them. Because it changes those shared lists
 * directly, it works on whatever the view model has already loaded.
 */
package app.transaction

import kotlinx.coroutines.CoroutineScope

class PostCommentLambda(
    val viewModel: TransactionCommentsViewModel,
    val commentText: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Nothing is sent unless a transaction with an id is loaded.
        val transaction = this.viewModel.transaction ?: return
        val transactionId = transaction.id ?: return
        run {
            val text = this.commentText.trim()
            // Text that is empty or only whitespace is never posted.
            if (text.isEmpty()) {
                return@run
            }
            val result = this.viewModel.transactionsRepository.addComment(transactionId, text)
            // The call counts as successful when errors is null or empty; on success, a null data
            // leaves everything unchanged.
            if (result.errors?.isEmpty() != false) {
                val comment = result.data
                if (comment != null) {
                    this.viewModel.loadedComments += comment
                    this.viewModel.commentItems += this.viewModel.toCommentItem(comment)
                    this.viewModel.updateState { state ->
                        state.copy(
                            SocialStoryStep.CommentsStep(
                                this.viewModel.commentItems,
                                hasMore = this.viewModel.loadedComments.size >= 6
                            )
                        )
                    }
                }
            }
            return
        }
    }
}
