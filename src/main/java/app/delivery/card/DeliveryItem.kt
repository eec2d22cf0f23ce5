/*
 * Defines the delivery steps the card shows, each with an icon, a title resource, a date text and
 * a done flag. Subclasses pass their values up through the sealed constructor, so screens read
 * these properties without checking the concrete type.
 */
package app.delivery.card

import eu.ralnovik.android.R
import app.ui.text.UiText

sealed class DeliveryItem(
    open val iconRes: Int,
    open val title: UiText.ResourceText,
    open val subtitle: UiText.DynamicString?,
    open val isDone: Boolean,
) {

    /**
     * Never done, and it shows the "-" placeholder instead of a date.
     */
    data object Issue: DeliveryItem(
        iconRes = R.drawable.ic_order_exclamation,
        title = UiText.ResourceText(R.string.card_delivery_display_steps_delayed),
        subtitle = UiText.DynamicString("-", true),
        isDone = false
    )

    /**
     * A null sentDate becomes the "-" placeholder, and the caller decides isDone.
     */
    data class Sent(override val isDone: Boolean, val sentDate: String?): DeliveryItem(
        iconRes = R.drawable.ic_order_done,
        title = UiText.ResourceText(R.string.card_delivery_display_steps_sent),
        subtitle = UiText.DynamicString(sentDate ?: "-", true),
        isDone = isDone
    )

    /**
     * Always marked done, so only the order date varies.
     */
    data class Ordered(val orderedDate: String): DeliveryItem(
        iconRes = R.drawable.ic_order_send,
        title = UiText.ResourceText(R.string.card_delivery_display_steps_ordered),
        subtitle = UiText.DynamicString(orderedDate, true),
        isDone = true
    )

    data class Delivered(override val isDone: Boolean, val deliveredDate: String): DeliveryItem(
        iconRes = R.drawable.ic_card,
        title = UiText.ResourceText(R.string.card_delivery_display_steps_delivered),
        subtitle = UiText.DynamicString(deliveredDate, true),
        isDone = isDone
    )
}
