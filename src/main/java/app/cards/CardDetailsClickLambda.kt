/*
 * Forwards any view click to the callbacks' Google Pay info handler, ignoring the view.
 */
package app.cards

import android.view.View

class CardDetailsClickLambda(private val callbacks: CardListItem.CardDetailsCallbacks) : (View) -> Unit {
    override fun invoke(view: View) {
        return callbacks.onInfoGooglePayClick()
    }
}
