/*
 * Fills the hub's lazy grid with a full-width large cell, then the feature list items, then the
 * optional list content followed by a full-width bottom spacer. Each full-width span takes its
 * column count from the shared spanState.
 */
package app.hub

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class GridContentBuilder(
    private val uiModel: HubFragmentUiModel,
    private val spanState: MutableState<Int>
) : (LazyGridScope) -> Unit {
    override fun invoke(scope: LazyGridScope) {
        with(scope) {
            // The span lambda reads spanState whenever the grid asks for this item's span, so a
            // changed column count is picked up.
            item(span = { GridItemSpan(spanState.value) }) {
                HubLargeCell(
                    uiModel.largeCellUiModel,
                    modifier = Modifier
                        .padding(horizontal = 8.dp)
                        .padding(top = 16.dp, bottom = 8.dp),
                )
            }

            featureListItems(uiModel.featureListUiModel)

            // When listUiModel is null, both the list content and its trailing spacer are skipped.
            // ListContent gets the span value read during this call, not the state itself.
            uiModel.listUiModel?.let { model ->
                ListContent(
                    model,
                    spanState.value,
                    Modifier.padding(horizontal = 8.dp),
                )
                // Trailing full-width item after the list content
                item(span = { GridItemSpan(spanState.value) }) {
                    Spacer(Modifier.height(16.dp))
                }
            }
        }
    }
}
