/*
 * Groups a section title, an optional amount and its transactions; withoutAmount returns a copy
 * with the amount set to null.
 */
package transactions

import app.chat.ui.TransactionListUiModel
import app.ui.text.UiText

data class KTransactionSectionsUiModel(
    val title: UiText,
    val amount: UiText?,
    val transactions: TransactionListUiModel
) {
    companion object {
        fun KTransactionSectionsUiModel.withoutAmount(): KTransactionSectionsUiModel {
            return copy(amount = null)
        }
    }
}
