/*
 * Sets a tab's icon by its position in the tab bar.
 */
package eu.ralnovik.android.home

import com.google.android.material.tabs.TabLayout
import eu.ralnovik.android.R
import kotlinx.coroutines.CoroutineScope

class TabIconLambda(val tab : TabLayout.Tab, val index : Int) : suspend (CoroutineScope) -> Unit {
    /**
     * Indexes 0, 1 and 2 get the home, card and vault icons. Any other index, negative ones
     * included, gets the hub icon.
     */
    override suspend fun invoke(scope: CoroutineScope) { tab.setIcon(when (index) {
        0 -> R.drawable.ic_home
        1 -> R.drawable.ic_card_full
        2 -> R.drawable.ic_vault
        else -> R.drawable.ic_hub
    }) }

}
