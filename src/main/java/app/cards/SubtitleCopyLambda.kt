/*
 * View click handler that calls the owner's onOpenCardLostClick with its cardId, or with an empty
 * string when cardId is null.
 */
package app.cards

import android.view.View

class SubtitleCopyLambda(
    private val owner: CardListItem.Physical,
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        owner.onOpenCardLostClick.invoke(owner.cardId ?: "")
    }
}
