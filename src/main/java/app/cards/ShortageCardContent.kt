/*
 * Draws the shortage sheet's body, stacked and centered: a headline title, the card image when a
 * card model exists, then each setting row in order.
 */
package app.cards

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.card.ui.CreditCard
import app.theme2.getColorsOld
import app.theme2.getTypography
import app.ui.label.RenderUiModel

@Composable
fun renderShortageCard(model: CardSettingsUiModel) {
    val context = LocalContext.current
    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
            .background(getColorsOld().backgroundSecondary1)
            .padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
       Text(text = model.title.getPlainText(context), modifier = Modifier.padding(bottom = 24.dp), color = getColorsOld().textPrimary, style = getTypography().headline)
       val cardModel = model.cardModel
       // Without a card model, the title is followed directly by the settings.
       if (cardModel != null) {
          CreditCard(cardModel, Modifier.padding(bottom = 24.dp))
       }
       for (settingData in model.settings) {
          RenderUiModel(settingData, Modifier.padding(bottom = 16.dp))
       }
    }
}
