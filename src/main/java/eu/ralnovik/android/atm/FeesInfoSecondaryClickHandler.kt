/*
 * On a view click, sends FEES_INFO and the item to its callback.
 */
package eu.ralnovik.android.atm

import android.view.View

class FeesInfoSecondaryClickHandler(private val item: AtmAdapter.AtmItem) : (View) -> Unit {

    override fun invoke(view: View) = item.onItemClicked(AtmAdapter.AtmItem.AtmItemAction.FEES_INFO, item)
}
