/*
 * Click callback that asks its view model to navigate with the Back action.
 */
package eu.ralnovik.android.card.reorder.virtual

class BackClickReference(private val receiver: ReorderVirtualOtherReasonViewModel) : Function0<Unit> {
    override fun invoke() {
        receiver.navigate(ReorderVirtualOtherReasonViewModel.Action.Back)
    }
}
