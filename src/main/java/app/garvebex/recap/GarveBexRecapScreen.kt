/*
 * Draws the recap screen inside a Scaffold: a nav bar with back button and title, an optional
 * tinted notice, then the model's cells stacked in one rounded card. The composable holds no
 * state, and back and cell clicks go to the callbacks carried in the model.
 */
package app.garvebex.recap

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme2.getColors
import app.theme2.getShapes
import app.theme2.getTypography
import app.ui.label.ItemView
import app.ui.sections.ActionsUiModel
import app.ui.sections.CollapsibleTitle
import app.ui.sections.DrawUiModel
import app.ui.sections.KNavBarUiModel

@Composable
fun GarveBexRecapContent(uiModel: GarveBexRecapScreenUiModel) {
    Scaffold { innerPadding ->
        Column(
            modifier = Modifier
                .padding(innerPadding)
                .fillMaxSize()
        ) {
            // Builds the nav bar model and hands it to DrawUiModel, so the back button calls
            // onBackAction.
            KNavBarUiModel(
                startItem = ActionsUiModel.ActionButton(
                    onClick = uiModel.onBackAction,
                ),
                middleItem = CollapsibleTitle.Title(title = uiModel.title),
            ).let { DrawUiModel(it) }
            Spacer(Modifier.height(8.dp))
            // The notice appears only when the text is non-null. Modifier order sets the look:
            // outer padding makes the margin, clip and background fill a rounded box with brand
            // colour at 10% alpha, and the last padding is inner spacing.
            uiModel.needPhoneNumberText?.let {
                Text(
                    text = it.toAnnotatedString(LocalContext.current),
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .padding(top = 16.dp)
                        .clip(getShapes().medium)
                        .background(getColors().surface.brand.copy(alpha = 0.1f))
                        .padding(16.dp),
                    color = getColors().text.primary,
                    textAlign = TextAlign.Center,
                    style = getTypography().body,
                )
            }
            // Clipping this column rounds the outer corners of the card that all cells share.
            Column(
                modifier = Modifier
                    .padding(top = 16.dp)
                    .padding(horizontal = 16.dp)
                    .clip(getShapes().medium)
            ) {
                for ((index, item) in uiModel.items.withIndex()) {
                    ItemView(item, modifier = Modifier.background(getColors().surface.primary))

                    // Dividers go only between cells: with three items they follow indices 0 and
                    // 1, never the last, and an empty list gives an empty card.
                    if (index != uiModel.items.lastIndex) {
                        Divider(
                            modifier = Modifier.background(getColors().surface.primary),
                            color = getColors().border.subtle.copy(alpha = 0.1f),
                        )
                    }
                }
            }
        }
    }
}
