/*
 * View click handler that passes the owner's cardId to onActivateGooglePayClick and skips the call
 * when cardId is null.
 */
package app.cards

import android.view.View

class NonNullSubtitleCallback(
    private val owner: CardListItem.Virtual,
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        owner.cardId?.let(owner.onActivateGooglePayClick)
    }
}
