/*
 * Returns the card nodes of Me, or null if any link in the chain is null.
 */
package app.cards

import eu.ralnovik.android.data.models.Card
import eu.ralnovik.android.data.models.Me

private object CardsOfMeSelector : (Me?) -> List<Card>? {
    override fun invoke(me: Me?): List<Card>? {
        return me?.cards?.nodes
    }
}
