/*
 * The screens the story can show: a page of comments, transaction or top-up details with optional
 * texts, an error message, or nothing yet.
 */
package app.transaction

import topup.TopUpDetailEntity
import topup.TransactionDetailEntity

sealed class SocialStoryStep {

    class CommentsStep(
        comments: ArrayList<Chat.Message2>,
        val hasMore: Boolean
    ) : SocialStoryStep() {

        /**
         * The caller's ArrayList is stored as is, not copied, so later changes to it show through
         * this read-only view.
         */
        val comments: List<Chat.Message2> = comments
    }

    class TransactionDetailStep(
        val transactionDetail: TransactionDetailEntity,
        val primaryText: String?,
        val secondaryText: String?
    ) : SocialStoryStep()

    class TopUpStep(
        val topUpDetail: TopUpDetailEntity,
        val primaryText: String?,
        val secondaryText: String?
    ) : SocialStoryStep()

    class ErrorStep(val message: String) : SocialStoryStep()

    object EmptyStep : SocialStoryStep()
}
