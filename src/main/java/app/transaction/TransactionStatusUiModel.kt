package app.transaction

import app.ui.text.UiText
import eu.ralnovik.android.R

/** The status row of TransactionDetailScreen: its text and the icon drawn before it. */
data class TransactionStatusUiModel(
    val status: UiText,
    val statusIcon: Int = R.drawable.ic_clock_on_secondary
)
