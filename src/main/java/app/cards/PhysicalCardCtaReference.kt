/*
 * Forwards a physical card call-to-action string to the view model.
 */
package app.cards

class PhysicalCardCtaReference(private val receiver: ChildCardsViewModel)
        : (String) -> Unit {
    override fun invoke(it: String) {
        receiver.onPhysicalCardCtaClicked(it)
    }
}
