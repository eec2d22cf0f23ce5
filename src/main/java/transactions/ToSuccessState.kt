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
        // Read once per state update, so every item carries the same current user's avatar URL and
        // display name, both null without a profile.
        val userName = transactionsViewModel.meRepository.getMe()
            ?.profile
            ?.let { it.avatar?.url to it.displayName() }

        val onClick = transactionsViewModel::onItemClick

        val transactions = data.transactions.map {
            TransactionItem(
                id = it.id,
                originCategoryUrl = it.categoryUrl,
                avatarUrl = it.childAvatarUrl,
                authorName = "${it.childFirstName} ${it.childLastName}",
                meAvatarUrl = userName?.first,
                meName = userName?.second,
                comments = it.unreadCommentsCount,
                commentsTotalCount = it.commentsTotalCount,
                isFamily = !data.hasSingleChild,
                title = it.title,
                formattedDate = DateUtils.formatLongDate(it.processedAt),
                formattedAmount = PriceFormatter.formatAmount(
                    it.priceValue,
                    it.priceCurrencyIsoCode,
                    withSign = true
                ),
                isRoundUp = it.roundUpSavingTransaction != null,
                formattedRoundUp = PriceFormatter.formatMoney(
                    it.roundUpSavingTransaction?.amount?.copy(
                        value = -1 * (it.roundUpSavingTransaction?.amount?.value ?: 0.0)
                    ) ?: Money()
                ),
                onClick = OnItemClickAction(onClick, it)
            )
        }

        // Replaces any previous step, so an earlier error or idle step is dropped.
        return state.copy(
            step = Step.Success(
                transactions = transactions
            )
        )
    }
}
