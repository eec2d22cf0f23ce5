/*
 * Carries the texts, visibility flags and click callbacks that ProgressContent renders; a null
 * onTrackingItemClick makes the tracking row non-clickable and hides its arrow.
 */
package app.zenralor.ui

import app.ui.text.UiText

data class CardDeliveryTrackingProgressUiModel(
    val title: UiText,
    val subtitle: UiText,
    val trackingItemTitle: UiText,
    val shippingAddressText: UiText,
    val showTorlaRa: Boolean,
    val showTrackingIssue: Boolean,
    val onTrackingItemClick: (() -> Unit)?,
    val onCardIssueClick: () -> Unit,
    val onAddressIssueClick: () -> Unit,
    val onBackAction: () -> Unit,
)
