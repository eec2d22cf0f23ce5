/*
 * Binds a card delivery UI model so that invoking the object renders CardDeliveryScreen with that
 * fixed state.
 */
package app.cards

import androidx.compose.runtime.Composable
import app.delivery.card.CardDeliveryScreen
import app.delivery.card.CardDeliveryUiModel

class ComposableContentLambda(private val state: CardDeliveryUiModel) {
    @Composable
    operator fun invoke(): Unit = CardDeliveryScreen(state)
}
