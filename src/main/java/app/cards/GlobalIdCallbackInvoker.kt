package app.cards

/**
 * Cancels the old virtual card by its global id, or by an empty string when that is null.
 */
class GlobalIdCallbackInvoker(private val state: CardState.VirtualCard)
        : () -> Unit {
    override fun invoke() {
        state.onCancelOldVirtualCardClick(state.globalId ?: "")
    }
}
