/*
 * Draws the FAQ screen from a TransactionsFaqCardUiModel as a scrollable column. The column holds
 * a navigation bar, then the model's list content, then a bottom spacer. The model's onBackAction
 * is wired to both the system back press and the bar's start button, so both paths run the same
 * callback.
 */
package app.transactions.faq

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.label.RenderUiModel
import app.theme2.colors
import app.ui.sections.ActionsUiModel
import app.ui.sections.ActionsUiModel.ActionButton.ButtonSide.BACK
import app.ui.sections.ActionsUiModel.ActionButton.ButtonSide.BOTTOM
import app.ui.sections.CollapsibleTitle
import app.ui.sections.KNavBarUiModel
import app.ui.sections.DrawUiModel

@Composable
fun TransactionsFaqCard(uiModel: TransactionsFaqCardUiModel, canNavigateBack: Boolean) {
    // Always enabled, so a system back press goes to onBackAction while this card is in
    // composition.
    BackHandler(enabled = true, onBack = uiModel.onBackAction)

    Scaffold(containerColor = colors.background.primary) {
        // The Scaffold's content padding is applied first, so the scrolled content stays clear of
        // the scaffold's insets.
        Column(
            modifier = Modifier.padding(it).verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // canNavigateBack only picks the start button's side: BACK when true, BOTTOM
            // otherwise. The click handler is onBackAction in both cases.
            DrawUiModel(KNavBarUiModel(
                startItem = ActionsUiModel.ActionButton(
                    side = if (canNavigateBack) BACK else BOTTOM,
                    onClick = uiModel.onBackAction,
                ),
                middleItem = CollapsibleTitle.Title(title = uiModel.title)
            ))

            // The list gets 16dp horizontal and 18dp top padding, and the 32dp spacer after it
            // leaves room at the end of the scroll.
            RenderUiModel(uiModel.listItem, Modifier.padding(horizontal = 16.dp).padding(top = 18.dp))
            Spacer(Modifier.height(32.dp))
        }
    }
}
