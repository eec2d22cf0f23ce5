/*
 * Holds what the list screen draws: a title, the transaction sections, and the callback that asks
 * for more items.
 */
package app.transactions3

import app.chat.ui.TransactionSectionsUiModel
import app.ui.text.UiText

data class ListTransactionScreenUiModel(
    val title: UiText,
    val items: List<TransactionSectionsUiModel>,
    val loadMore: () -> Unit
)
