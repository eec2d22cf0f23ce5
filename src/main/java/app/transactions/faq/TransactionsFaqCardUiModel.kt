/*
 * Bundles the FAQ screen's title, back callback and list content for rendering.
 */
package app.transactions.faq

import app.ui.label.KListUiModel
import app.ui.text.UiText

data class TransactionsFaqCardUiModel(
    val onBackAction: () -> Unit,
    val title: UiText.ResourceText,
    val listItem: KListUiModel
)
