/*
 * Opens the info screen, passing the child id only when the view model reports a parent user,
 * otherwise null.
 */
package app.cards

class CardInfoClickFunction(private val mReceiver: ChildCardsViewModel) : Function0<Unit> {
    override fun invoke() {
        val virtualCardInfo = if (mReceiver.isParent()) {
            mReceiver.getChildId()
        } else {
            null
        }
        this.mReceiver.sendEvent(ChildCardsViewModel.ChildCardEvent.ToInfoScreen(virtualCardInfo))
    }
}
