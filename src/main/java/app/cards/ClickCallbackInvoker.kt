/*
 * Zero-argument callback that sends each call to the owner's onReorderExpiredVirtualCardClick
 * handler.
 */
package app.cards

private class ClickCallbackInvoker(private val owner: CardDetailsCallbacks) : () -> Unit {
    override fun invoke() {
        owner.onReorderExpiredVirtualCardClick()
    }
}
