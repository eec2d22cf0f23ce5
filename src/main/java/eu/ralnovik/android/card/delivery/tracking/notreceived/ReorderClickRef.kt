/*
 * Zero-argument click callback that emits an OpenReorderEvent carrying the view model's child and
 * card IDs.
 */
package eu.ralnovik.android.card.delivery.tracking.notreceived

class ReorderClickRef(
    private val viewModel: NotReceivedViewModel,
) : Function0<Unit> {
    override fun invoke() {
        // The parent flag is read at click time, not when the callback is built.
        val isParent = viewModel.meRepository.isParent()
        viewModel.navigate(
            event =
                NotReceivedViewModel.NotReceivedEvent.OpenReorderEvent(
                    childId = viewModel.childId,
                    cardId = viewModel.cardId,
                    isParent = isParent,
                ),
        )
    }
}
