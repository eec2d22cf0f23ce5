/*
 * Reducer that turns a loaded transactions entity into a Success step of UI rows. It reads the
 * current user's avatar url and display name once from the view model's repository. It then maps
 * each transaction to a row that carries those values too. Each row gets an OnItemClickAction that
 * routes its id back to the view model's onItemClick.
 */
package transactions

import eu.ralnovik.android.data.models.Money
import app.transactions.LastTransactionsEntity
import transactions.LastTransactionsState.Step
import app.util.DateUtils
import app.util.PriceFormatter

internal class ToSuccessState(
    private val transactionsViewModel: TransactionsViewModel,
    private val data: LastTransactionsEntity
) : (LastTransactionsState) -> LastTransactionsState {
    override fun invoke(state: LastTransactionsState): LastTransactionsState {
        // Pair of avatar url and display name. It is null when there is no current user or
        // profile, so both "me" fields on every row become null.
        val userName = transactionsViewModel.meRepository.getMe()
            ?.profile
            ?.let { it.avatar?.url to it.displayName() }

        val onClick = transactionsViewModel::onItemClick

        val transactions = data.transactions.map {
            // The round-up is shown negated, so an amount of 0.35 formats as -0.35. Without a
            // round-up, hasRoundUp is false and a default Money() is formatted. Avatars are shown
            // unless data.hasSingleChild is set.
            LastTransactionUiModel(
                id = it.id,
                categoryUrl = it.categoryUrl,
                childAvatarUrl = it.childAvatarUrl,
                displayName = "${it.childFirstName} ${it.childLastName}",
                meAvatarUrl = userName?.first,
                meDisplayName = userName?.second,
                unreadCommentsCount = it.unreadCommentsCount,
                commentsTotalCount = it.commentsTotalCount,
                shouldShowAvatar = !data.hasSingleChild,
                title = it.title,
                date = DateUtils.formatLongDate(it.processedAt),
                price = PriceFormatter.formatAmount(
                    it.priceValue,
                    it.priceCurrencyIsoCode,
                    showPlus = true
                ),
                hasRoundUp = it.roundUpSavingTransaction != null,
                roundUpAmount = PriceFormatter.formatMoney(
                    it.roundUpSavingTransaction?.amount?.copy(
                        value = -1 * (it.roundUpSavingTransaction?.amount?.value ?: 0.0)
                    ) ?: Money()
                ),
                onItemClick = OnItemClickAction(onClick, it)
            )
        }

        return state.copy(
            step = Step.Success(
                transactions = transactions
            )
        )
    }
}
