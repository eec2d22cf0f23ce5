/*
 * Sets one card flag to true at most once for each shared BooleanRef, so repeated calls write only
 * the first time.
 */
package app.cards

import kotlin.jvm.internal.Ref

class MarkFlagSetLambda(
    private val changed: Ref.BooleanRef,
    private val viewModel: ChildCardsViewModel,
    private val key: String
) : Function0<Unit> {
    override fun invoke() {
        if (!changed.element) {
            val flags = viewModel.getCardFlags().value.toMutableMap()
            flags[key] = true
            viewModel.getCardFlags().value = flags
            // Marking the shared ref turns every later call through the same ref into a no-op.
            changed.element = true
        }
    }
}
