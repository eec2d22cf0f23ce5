/*
 * Returns lazy grid item content that draws the HubFeatureTile for the item at the given index of
 * items.
 */
package app.hub

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

internal fun featureListItemContent(
    items: List<HubFeatureUiModel>
): @Composable LazyGridItemScope.(Int) -> Unit = { index ->
    HubFeatureTile(items[index])
}
