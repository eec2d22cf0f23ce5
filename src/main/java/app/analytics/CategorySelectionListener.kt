package app.analytics

import java.util.Locale

/**
 * A member who was about to order (or reorder) a card took the card-shortage offer instead: the
 * button [label] they tapped and their [ageGroup].
 */
class CategorySelectionListener(label: ButtonLabel, ageGroup: AgeGroup) : AnalyticsEvent(
    "button_clicked", mapOf("label" to label.name.lowercase(Locale.ROOT), "age_group" to ageGroup.name.lowercase(Locale.ROOT))
) {
    enum class ButtonLabel { PREVENT_CARD_ORDER, PREVENT_CARD_REORDER }
}
