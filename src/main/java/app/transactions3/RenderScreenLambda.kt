package app.transactions3

import androidx.compose.runtime.Composer

/** Re-runs the screen content with the flags it was first composed with. */
class RenderScreenLambda(
    val fragment: ListTransactionFragment,
    val state: ChildTransactionsViewModel.ViewState,
    val changed: Int
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, force: Int) {
        // Setting bit 1 forces this call to recompose rather than skip; the given force value is
        // ignored.
        val updatedChanged = changed or 1
        fragment.renderScreen(state, composer, updatedChanged)
    }
}
