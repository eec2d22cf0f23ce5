/*
 * Gathers the physical card's fields and passes them to its onShareCustoClick callback. A missing
 * design becomes "Black", and a missing custo value, cardId2 or scheme becomes an empty string, so
 * the callback never receives null.
 */
package app.cards

import android.view.View

class InvokeCardOptionsLambda(private val formState: CardListItem.PhysicalCard) :
    (View) -> Unit {
    override fun invoke(it: View) {
        val onShareCustoClick = formState.onShareCustoClick
        val cardDesign = formState.cardDesign ?: "Black"
        val cardCusto = formState.cardCusto ?: ""
        val cardId = formState.cardId2 ?: ""
        val cardScheme = formState.cardScheme
        onShareCustoClick(cardDesign, cardCusto, cardId, cardScheme ?: "")
    }
}
