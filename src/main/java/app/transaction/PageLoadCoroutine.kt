/*
 * Fetches one page of up to 20 comments for the view model's current transaction and merges them
 * into the view model's shared comment list. It then rebuilds the comment items and pushes a
 * comments step into the UI state. Nothing happens when there is no transaction, when the response
 * has errors, or when every fetched comment is already loaded.
 */
package app.transaction

import app.transaction.SocialStoryStep

class PageLoadCoroutine(
    private val sourceViewModel: TransactionCommentsViewModel,
    private val refresh: Boolean
) {

    suspend operator fun invoke() {
        val transaction = sourceViewModel.transaction ?: return
        val transactionId = transaction.id
        // A refresh always starts from the beginning, and a missing page info also falls back to
        // the empty cursor.
        val after = when {
            refresh -> ""
            else -> sourceViewModel.pageInfo?.endCursor ?: ""
        }
        val commentsWrapper = sourceViewModel.transactionsRepository.getTransactionComments(
            first = 20,
            transactionId = transactionId,
            afterGuid = after
        )
        when {
            // On errors, the stored page info and the loaded comments stay as they were.
            !commentsWrapper.errors.isNullOrEmpty() -> Unit
            else -> {
                sourceViewModel.pageInfo = commentsWrapper.data?.pageInfo
                val edges = commentsWrapper.data?.nodes ?: return
                val aggregator = sourceViewModel.loadedComments
                // If all incoming comments are already present, items and state are left
                // unchanged, although page info has already been replaced above.
                val aggregatorContainsAllIncoming = aggregator.containsAll(edges)
                when {
                    aggregatorContainsAllIncoming -> return
                    else -> {
                        aggregator.addAll(edges)
                        sourceViewModel.populateItems(
                            sourceViewModel.commentItems,
                            aggregator,
                            transaction.unreadCommentsCount
                        )
                        sourceViewModel.updateState {
                            it.copy(
                                SocialStoryStep.CommentsStep(
                                    sourceViewModel.commentItems,
                                    sourceViewModel.loadedComments.size >= 6
                                )
                            )
                        }
                    }
                }
            }
        }
    }
}
