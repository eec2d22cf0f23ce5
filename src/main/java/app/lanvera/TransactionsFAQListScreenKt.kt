/*
 * Draws the FAQ screen from a TransactionsFAQListUiModel as a scrolling column inside a scaffold.
 * The column holds a nav bar with back button and title, a card-styled transaction row and the FAQ
 * item list. The system back gesture and the nav bar button both call the same onBackAction.
 */
package app.lanvera

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.chat.ui.TransactionRowComponents.TransactionRow
import app.theme2.getColors
import app.theme2.getShapes
import app.ui.label.RenderUiModel
import app.ui.sections.ActionsUiModel
import app.ui.sections.CollapsibleTitle
import app.ui.sections.DrawUiModel
import app.ui.sections.KNavBarUiModel
import app.ui.text.UiText
import eu.ralnovik.android.R

@Composable
fun TransactionsFAQListScreen(uiModel: TransactionsFAQListUiModel) {
    // Enabled unconditionally, so system back always routes through onBackAction while this screen
    // is composed.
    BackHandler(enabled = true) {
        uiModel.onBackAction()
    }
    // Scaffold padding is applied before verticalScroll, so the scrolling area itself stays inside
    // the scaffold's insets.
    Scaffold(containerColor = getColors().background.primary) { paddingValues ->
        Column(
            Modifier
                .padding(paddingValues)
                .verticalScroll(rememberScrollState())
        ) {
            DrawUiModel(
                KNavBarUiModel(
                    ActionsUiModel.ActionButton(
                        onClick = uiModel.onBackAction
                    ),
                    CollapsibleTitle.Title(UiText.ResourceText(R.string.transaction_faq_list_title))
                )
            )
            // Padding comes before clip and background, so the rounded surface is inset 16dp on
            // each side and 18dp below the nav bar. The color fills only the clipped shape.
            TransactionRow(
                uiModel = uiModel.transactionUiModel,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .padding(top = 18.dp)
                    .clip(getShapes().medium)
                    .background(getColors().surface.primary)
            )

            // Uses the same 16dp horizontal inset as the row so both align, with a 24dp gap above
            // the list.
            RenderUiModel(
                uiModel.transactionItemList,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .padding(top = 24.dp)
            )
            // Leaves 32dp of empty space after the last item at the bottom of the scroll.
            Spacer(Modifier.height(32.dp))
        }
    }
}
