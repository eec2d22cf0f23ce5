/*
 * Fills the home LazyColumn with one header item holding the ask and send buttons, then one item
 * per section, where only index 0 is flagged as first.
 */
package eu.ralnovik.android.home

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import app.home.HomeUiModel

internal class LazyColumnBuilderLambda(
    private val model: HomeUiModel,
) : (LazyListScope) -> Unit {
    operator override fun invoke(listScope: LazyListScope) {
        // header
        listScope.item {
            BalanceHeader(askButton = model.header.askButton, sendButton = model.header.sendButton)
        }

        // rest of items
        listScope.items(count = model.items.count(), key = null) { index ->
            HomeSection(model.items[index], index == 0)

            // Only the last index, for example index 2 of 3 items, also gets the 100 dp spacer
            // inside its own item. An empty list gets no spacer.
            if (index == model.items.size - 1) {
                // extra space after the last item
                Spacer(modifier = Modifier.height(100.dp))
            }
        }
    }
}
