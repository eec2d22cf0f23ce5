/*
 * Turns a view click into a FEES_INFO action on the item's callback.
 */
package eu.ralnovik.android.atm

import android.view.View

class FeesInfoClickHandler(private val item: AtmAdapter.AtmItem) : (View) -> Unit {

    override fun invoke(view: View) = item.onItemClicked(AtmAdapter.AtmItem.AtmItemAction.FEES_INFO, item)
}
