/*
 * Immutable screen state: back callback, transaction row content and FAQ items.
 */
package app.lanvera

import app.chat.ui.ChatBubbleParts
import app.ui.label.KListUiModel

data class TransactionsFAQListUiModel(
    val onBackAction: () -> Unit,
    val transactionUiModel: ChatBubbleParts,
    val transactionItemList: KListUiModel,
)
