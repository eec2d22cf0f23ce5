/*
 * Lays out a radio card group as a full-width column of small radio cards spaced 16dp apart, one
 * for each content item in the model. Only the card whose position equals selectedIndex is drawn
 * as selected, and a tap reports that card's position through the model's callback.
 */
package app.galnotro

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ui.radiocard.RadioCardSmallItem
import ui.galnotro.RadioCard

@Composable
fun RadioCardGroup(uiModel: RadioCardGroupUiModel, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        uiModel.itemList.forEachIndexed { index, item ->
            if (item is RadioCardItem.RadioCardItemContent) {
                RadioCardSmallItem(
                    uiModel = item.content,
                    state = if (uiModel.selectedIndex == null || index != uiModel.selectedIndex) {
                        RadioCard.RadioCardState.Unselected
                    } else {
                        RadioCard.RadioCardState.Selected
                    },
                    onClickAction = { uiModel.onItemSelected(index) },
                )
            }
        }
    }
}
