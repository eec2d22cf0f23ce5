/*
 * Holds the ready-to-display values for the transaction detail screen: texts as UiText resolved
 * there, drawables as resource ids, and the help entry's tap handler.
 */
package app.transaction

import app.ui.text.UiText
import eu.ralnovik.android.R

data class TransactionDetailUiModel(
    val amount: String,
    val fromDescription: UiText,
    val dateDescription: UiText,
    val description: UiText,
    val iconDescription: Int = R.drawable.ic_calendar_v2,
    // Drawable resource id of the transaction illustration
    val transactionImage: Int = R.drawable.illustration_transaction,
    val status: TransactionStatusUiModel,
    val needHelpText: UiText? = null,
    val needHelpAction: () -> Unit
)
