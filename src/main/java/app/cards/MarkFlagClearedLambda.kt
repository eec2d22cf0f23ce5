/*
 * Sets one card flag to false by assigning a new copied map to the holder, not by changing the old
 * map.
 */
package app.cards

class MarkFlagClearedLambda(private val viewModel: ChildCardsViewModel, private val key: String) :
    Function0<Unit> {
    override fun invoke() {
        val flags = viewModel.getCardFlags().value.toMutableMap()
        flags[key] = false
        viewModel.getCardFlags().value = flags
    }
}
