/*
 * Chooses the click action from kind, 0 to 3 and above, each casting value to a different type:
 * grid item click, a plain lambda, closing the card info fragment, or opening a card's detail.
 */
package com.batch.android.click

import android.view.View
import eu.ralnovik.android.parentrequest.ParentRequestCardInfoFragment
import eu.ralnovik.android.topup.cards.CardListAdapter

class RequestClickHandler(
    val value: Any,
    val kind: Int,
) : View.OnClickListener {

override fun onClick(v: View) {
        when (kind) {
            0 -> {
                GridItemBuilder.onGridItemClick(value as GridItemBuilder, v)
            }
            1 -> {
                (value as () -> Unit).invoke()
            }
            2 -> {
                val fragment = value as ParentRequestCardInfoFragment
                fragment.closeSelf()
            }
            else -> {
                val item = value as CardListAdapter.CardItem
                // The card item must also be an ActionItem; its callback is passed the same item
                // with OPEN_DETAIL.
                val callback = (item as CardListAdapter.ActionItem).callback()
                val flipAnimaitionInstance = CardListAdapter.CardAction.OPEN_DETAIL
                callback(item, flipAnimaitionInstance)
            }
        }
    }
}
