/*
 * Click callback emitting Continue with the view model's child id, which is read at click time
 * rather than at construction.
 */
package eu.ralnovik.android.card.reorder.virtual

class HackedContinueClickReference(private val receiver: ReorderVirtualHackedViewModel) : Function0<Unit> {
    override fun invoke() {
        receiver.flowNavigator.emitPath(
            ReorderVirtualHackedViewModel.Action.Continue(receiver.childId)
        )
    }
}
