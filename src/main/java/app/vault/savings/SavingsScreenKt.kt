/*
 * Draws the recurring savings screen from a single VaultRecurringSavingsScreenUiModel.
 * SavingsScreenContent lays out three independently aligned layers in a Box and hands the top
 * layer to HeaderContent, which picks the edit or flow header by the sealed header type. The
 * composables hold no state of their own. Every UiText is turned into an annotated string with the
 * current context on each composition.
 */
package app.vault.savings

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme2.colors
import app.theme2.typography
import app.ui.sections.ActionsUiModel
import app.ui.sections.CollapsibleTitle
import app.ui.sections.DrawUiModel
import app.ui.sections.IconSpec
import app.ui.sections.KNavBarUiModel
import app.ui.sections.ListItemAction
import app.ui.slider.StepsSlider
import select.KSelectModel
import ui.button.UiModelButton
import ui.button.KButtonSize.KButtonSizeDefaults

/**
 * The caller's modifier, which is TopCenter alignment when called from SavingsScreenContent, is
 * passed unchanged to whichever header variant is drawn.
 */
@Composable fun HeaderContent(uiModel: VaultRecurringSavingsScreenUiModel.HeaderUiModel, modifier: Modifier = Modifier) {
    when (uiModel) {
        is VaultRecurringSavingsScreenUiModel.HeaderUiModel.Edit -> EditHeaderContent(uiModel, modifier)
        is VaultRecurringSavingsScreenUiModel.HeaderUiModel.Flow -> FlowHeaderContent(uiModel, modifier)
    }
}

@Composable fun EditHeaderContent(uiModel: VaultRecurringSavingsScreenUiModel.HeaderUiModel.Edit, modifier: Modifier = Modifier) {
    // The nav bar gets a back action, the title and a one-element icon list holding the vault
    // icon; the 14dp top padding is chained after the caller's modifier.
    DrawUiModel(KNavBarUiModel(
        ActionsUiModel.ActionButton(onClick = uiModel.onBackClick),
        CollapsibleTitle.Title(uiModel.title),
        ListItemAction.Icons(listOf(IconSpec.IconOnly(uiModel.vaultIcon, false)))
    ), modifier = modifier.padding(top = 14.dp))
}

@Composable fun FlowHeaderContent(uiModel: VaultRecurringSavingsScreenUiModel.HeaderUiModel.Flow, modifier: Modifier = Modifier) {
    Column(modifier = modifier.fillMaxWidth()) {
        // Title and subtitle share a 16dp top gap, 40dp side insets and centred text, and differ
        // only in colour and style.
        Text(
            text = uiModel.title.toAnnotatedString(LocalContext.current), modifier = Modifier.padding(top = 16.dp).padding(horizontal = 40.dp), color = colors.text.primary, textAlign = TextAlign.Center, style = typography.title
        )
        Text(
            text = uiModel.subtitle.toAnnotatedString(LocalContext.current), modifier = Modifier.padding(top = 16.dp).padding(horizontal = 40.dp), color = colors.text.secondary, textAlign = TextAlign.Center, style = typography.body
        )
    }
}

/**
 * Box children overlap rather than push each other, so a tall centre column can run into the
 * header or the bottom controls.
 */
@Composable fun SavingsScreenContent(uiModel: VaultRecurringSavingsScreenUiModel, modifier: Modifier = Modifier) {
    // Header at the top, amount and texts in the center, select and button at the bottom.
    Box(modifier = modifier.fillMaxSize()) {
        HeaderContent(uiModel.header, modifier = Modifier.align(Alignment.TopCenter))
        Column(modifier = Modifier.align(Alignment.Center), horizontalAlignment = Alignment.CenterHorizontally) {
            Row {
                // toString adds no grouping or decimals, so an amount of 1500 shows as 1500.
                Text(
                    text = uiModel.amount.toString(), color = colors.text.primary, style = typography.amount
                )
                // The currency sign is centred vertically against the larger amount text and set
                // 8dp to its right.
                Text(
                    text = "€", modifier = Modifier.align(Alignment.CenterVertically).padding(start = 8.dp), color = colors.text.tertiary, style = typography.subtitle
                )
            }
            StepsSlider(
                uiModel.sliderUiModel, modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp)
            )
            Text(
                text = uiModel.subtitle.toAnnotatedString(LocalContext.current), modifier = Modifier.padding(top = 16.dp), color = colors.text.secondary, style = typography.bodyBold
            )
            // The description has no top padding, so it sits directly under the subtitle, while
            // the subtitle keeps a 16dp gap below the slider.
            Text(
                text = uiModel.description.toAnnotatedString(LocalContext.current), color = colors.text.secondary, style = typography.body
            )
        }
        Column(modifier = Modifier.align(Alignment.BottomCenter)) {
            KSelectModel(modifier = Modifier.padding(horizontal = 32.dp).padding(bottom = 16.dp), model = uiModel.selectUiModel)
            // The bottom padding comes before fillMaxWidth and leaves 32dp under the button, and
            // the horizontal padding after it insets the button 32dp from each side.
            UiModelButton(uiModel.buttonUiModel, modifier = Modifier.padding(bottom = 32.dp).fillMaxWidth().padding(horizontal = 32.dp), size = KButtonSizeDefaults.smallSize())
        }
    }
}
