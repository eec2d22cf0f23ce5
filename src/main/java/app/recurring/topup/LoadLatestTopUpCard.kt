/*
 * Fetches the top-up cards and marks the most recently updated one as the selected card in the
 * confirmation view model. The selection is left unchanged when the response has errors or no
 * cards.
 */
package app.recurring.topup

import app.util.DateUtils
import eu.ralnovik.android.data.models.TopUpCard
import eu.ralnovik.android.recurring.confirm.RecurringTopUpConfirmViewModel

class LoadLatestTopUpCard(private val viewModel: RecurringTopUpConfirmViewModel) {
    suspend operator fun invoke() {
        val response = viewModel.topupRepository.fetchTopUpCards(true)
        // Cards are used only when the response has no errors, and a null error list counts as
        // none.
        if (response.errors.isNullOrEmpty()) {
            // Sorts ascending by updatedAt and takes the last (most recently updated) card.
            response.data?.sortedWith(UpdatedAtComparator())?.lastOrNull()?.run {
                viewModel.selectedCardState.value = id
            }
        }
    }

    /**
     * Orders cards by their parsed updatedAt dates, so the newest card ends up last.
     */
    internal class UpdatedAtComparator : Comparator<TopUpCard> {
        override fun compare(left: TopUpCard, right: TopUpCard): Int {
            val a = DateUtils.parseDate(left.updatedAt)
            val b = DateUtils.parseDate(right.updatedAt)
            return compareValues(a, b)
        }
    }
}
