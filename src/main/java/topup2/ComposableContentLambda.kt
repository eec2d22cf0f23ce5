package topup2

import u0.Composer
import u0.o2_2

class ComposableContentLambda(
    private val fragment: BaseCardFragment,
    private val state: TopupViewModel.ViewState,
    private val changedFlags: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Sets the lowest changed bit before re-invoking Content with the same state.
        fragment.Content(state, composer, o2_2.a(changedFlags or 1))
    }
}
