/*
 * Reloads the owner's current transaction and merges its comments into the owner's state. On
 * success the interactor runs CommentsLoader, which syncs read state, updates the status, stores
 * the fresh transaction on the owner and appends unseen comments to loadedComments. It then passes
 * commentItems, loadedComments and the unread count to populateItems and publishes a CommentsStep.
 * On failure, RefreshErrorHandler replaces the step with an ErrorStep.
 */
package app.transaction

import eu.ralnovik.android.data.models.NetworkError
import eu.ralnovik.android.data.models.ResponseWrapper
import eu.ralnovik.android.data.models.Transaction
import app.extensions2.extractErrorMessage

internal class TransactionRefresher(private val owner: TransactionCommentsViewModel) {

    fun refresh() {
        // The safe-call chain skips loading entirely when the transaction or its id is null.
        owner.transaction?.id?.apply {
            owner.transactionInteractor.loadTransaction(
                transactionId = this,
                onSuccess = CommentsLoader(owner)::invoke,
                onError = RefreshErrorHandler(owner)::invoke
            )
        }
    }

    private class RefreshErrorHandler(
        private val owner: TransactionCommentsViewModel
    ) {

        operator fun invoke(error: NetworkError) {
            // Wraps the single error in a ResponseWrapper so the shared extractErrorMessage can
            // produce the text shown by ErrorStep.
            owner.updateState {
                it.copy(
                    step = SocialStoryStep.ErrorStep(
                        ResponseWrapper<Any>(errors = listOf(error)).extractErrorMessage()
                    )
                )
            }
        }
    }

    private class CommentsLoader(
        private val owner: TransactionCommentsViewModel
    ) {

        suspend operator fun invoke(transaction: Transaction) = with(owner) {
            readAllCommentsUseCase.syncLastTransaction(transaction.id)
            transaction.updateStatus()
            // Stores the fetched transaction on the owner before merging, so later refreshes
            // reload this one.
            transaction.also { owner.transaction = it }
                .run {
                    val newComments = transaction.comments.nodes
                    val localComments = owner.loadedComments

                    fun loadComments(): Boolean {
                        // If every fetched comment is already held locally, this returns true, and
                        // populateItems and the state update are both skipped.
                        if (localComments.containsAll(newComments)) {
                            return true
                        }
                        // Appends only the fetched comments that are not already held locally.
                        localComments.addAll(newComments.filterNot { it in localComments })
                        return false
                    }

                    fun updateState() {
                        owner.updateState {
                            val localSize = localComments.size
                            // hasMore is true once six or more comments are held locally: 6 gives
                            // true, 5 gives false.
                            val hasMore = localSize >= 6
                            // The published list is commentItems, filled by populateItems, not the
                            // raw local comments.
                            it.copy(
                                step = SocialStoryStep.CommentsStep(
                                    comments = commentItems,
                                    hasMore = hasMore
                                )
                            )
                        }
                    }

                    fun processComments(): Boolean {
                        if (loadComments()) {
                            return true
                        }
                        populateItems(
                            commentItems,
                            localComments,
                            unreadCommentsCount
                        )
                        return false
                    }

                    // The state changes only when at least one new comment was merged.
                    if (processComments()) {
                        return@run
                    }
                    updateState()
                }
        }
    }
}
