/*
 * Routes a click by kind: kind 0 dismisses the snackbar target; any other kind passes the card
 * target to its own onItemClicked callback with ClickAction.SELECT.
 */
package app.ui

import android.view.View
import eu.ralnovik.android.topup.cards.CardListAdapter.ClickAction
import eu.ralnovik.android.topup.cards.CardListAdapter.CardItem
import eu.ralnovik.android.topup.cards.CardListAdapter.CardItemProvider

/**
 * Kind 0 expects a CustomSnackBar; any other kind a CardItem that must also be a
 * CardItemProvider.
 */
public class ItemOrSnackbarClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override public fun onClick(view: View) {
        when (kind) {
            0 -> {
                val sb = target as CustomSnackBar
                sb.dismiss()
            }
            else -> {
                // A target that is a CardItem but not a CardItemProvider throws ClassCastException
                // at the second cast.
                val item = target as CardItem
                (item as CardItemProvider).onItemClicked.invoke(item, ClickAction.SELECT)
            }
        }
    }
}
