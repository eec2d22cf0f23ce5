/*
 * Sends NAVIGATION and the item to the item's callback when invoked.
 */
package eu.ralnovik.android.atm

class NavigationClickHandler(private val item: AtmAdapter.AtmItem) : () -> Unit {

    override fun invoke() {
        item.onItemClicked(AtmAdapter.AtmItem.AtmItemAction.NAVIGATION, item)
    }
}
