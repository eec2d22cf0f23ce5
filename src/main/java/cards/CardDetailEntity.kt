/*
 * Immutable display model for one card's detail sheet: texts, icon resource ids and whether
 * deletion is offered.
 */
package cards

import app.ui.text.UiText

data class CardDetailEntity(
    val id: String,
    val label: UiText,
    val bankName: UiText.DynamicString?,
    val icon: Int,
    val explanationIcon: Int?,
    val explanationText: UiText.ResourceText?,
    val canDelete: Boolean
)
