package eu.ralnovik.android.home

import app.chat.ui.AmountUiState
import app.chat.ui.ChatBubbleParts
import app.chat.ui.ChatItem
import app.chat.ui.LabelState
import app.ui.text.UiText
import app.ui.text3.TextFactory
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Transaction
import eu.ralnovik.android.designsystem.compose.theme.colors.ThemeColor

/**
 * Builds the row of one transaction in the transaction lists (home, history, vault details): the
 * picture of who took part, the title and description, and the amount, coloured as the list
 * adapter of app.transactions3 colours it. Registered once by app.di2.NavigationRouterDefinition.
 */
class NavigationRouter {

    /** The list a row is built for; the vault details list passes VAULT. */
    enum class Mode { DEFAULT, VAULT }

    fun build(transaction: Transaction, screenType: Mode, onClick: (() -> Unit)?): ChatBubbleParts {
        transaction.updateStatus()
        val senderName = transaction.sender?.nickname ?: transaction.sender?.member?.profile?.firstName
        val description: UiText = when (transaction.typename) {
            Transaction.Typename.RejectedTransaction -> TextFactory.resourceTextNoArgs(R.string.transaction_status_rejected)
            Transaction.Typename.TopupTransaction, Transaction.Typename.MoneyLinkTransaction ->
                TextFactory.plainText(transaction.message ?: senderName ?: transaction.reason.orEmpty())
            // In the vault list the vault's own name says where the money went.
            else -> TextFactory.plainText(
                (if (screenType == Mode.VAULT) transaction.vaultName else null)
                    ?: transaction.reason ?: transaction.category?.name.orEmpty(),
            )
        }
        val amount = transaction.globalAmount ?: transaction.amount
        // Same order as the list adapter: any positive amount first, then the type checks.
        val color = when {
            (amount?.value ?: 0.0) > 0.0 -> ThemeColor.textPositiveValue
            transaction.typename == Transaction.Typename.CashbackTransaction ||
                transaction.typename == Transaction.Typename.InternalTransferTransaction -> ThemeColor.accentMagenta
            transaction.typename == Transaction.Typename.UpcomingTransaction -> ThemeColor.textSecondary
            else -> ThemeColor.textPrimary
        }
        return ChatBubbleParts(
            startContent = ChatItem.StoryBadge(
                imageUrl = transaction.image?.url,
                name = senderName ?: transaction.title,
            ),
            middleContent = LabelState.LabelDescription(
                label = TextFactory.plainText(transaction.title.orEmpty()),
                description = description,
            ),
            endContent = AmountUiState.Amount(
                amount = amount,
                style = AmountUiState.Amount.Style(color),
                // Cancelled and rejected payments are struck through; they moved no money.
                isStriked = transaction.status == Transaction.Status.CANCELLED ||
                    transaction.status == Transaction.Status.REJECTED,
            ),
            onClick = onClick,
        )
    }
}
