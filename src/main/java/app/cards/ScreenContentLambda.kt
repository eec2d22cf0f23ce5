/*
 * Composable that wraps the delivery content in AppTheme, reading the theme from the card list
 * adapter on each composition.
 */
package app.cards

import androidx.compose.runtime.Composable
import app.delivery.card.CardDeliveryUiModel
import app.theme2.AppTheme

class ScreenContentLambda(private val uiState: CardListAdapter, private val content: CardDeliveryUiModel) {
    @Composable
    fun invoke() {
        AppTheme(this.uiState.getAppTheme()) {
            ComposableContentLambda(this.content).invoke()
        }
    }
}
