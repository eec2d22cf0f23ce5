/*
 * Provides the two full-screen composables for a child's transaction history: an empty state with
 * a call to action, and a paged list. Each one sends the system back gesture and the nav bar's
 * back button to the same onBack, so both exits behave alike. The empty screen shows fixed texts
 * and gives its caller only the title and the button action. The list screen takes everything else
 * from ListTransactionScreenUiModel and passes paging to PagedTransactionList.
 */
package app.transactions3

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.R
import app.chat.ui.TransactionListComponents.PagedTransactionList
import eu.ralnovik.android.designsystem.compose.theme.colors.ThemeColor
import app.theme2.AppTheme
import ui.button.KButtonSize.KButtonSizeDefaults
import ui.button.KButtonUiModel
import ui.button.LegacyButton
import app.ui.sections.ActionsUiModel.ActionButton
import app.ui.sections.CollapsibleTitle
import app.ui.sections.DrawUiModel
import app.ui.sections.KNavBarUiModel
import app.ui.text.UiText
import app.ui.text3.TextFactory.resourceTextNoArgs

@Composable
fun EmptyTransactionContent(
    title: UiText,
    onClick: () -> Unit,
    onBack: () -> Unit
) {
    // Because enabled is always true, this handler takes every back press, and onBack is the only
    // way back is handled.
    BackHandler(enabled = true) { onBack() }

    val scrollState = rememberScrollState()

    // BoxWithConstraints is used to read maxHeight, the visible height that the scrolling column
    // needs as its minimum.
    BoxWithConstraints(
        modifier = Modifier
            .background(AppTheme.colors.background.primary)
            .systemBarsPadding()
    ) {
        Column(
            modifier = Modifier
                .verticalScroll(scrollState)
                .heightIn(min = maxHeight)
        ) {
            DrawUiModel(
                uiModel = KNavBarUiModel(
                    startItem = ActionButton(
                        side = ActionButton.ButtonSide.BACK,
                        onClick = onBack
                    ),
                    middleItem = CollapsibleTitle.Title(title),
                    tint = ThemeColor.iconPrimary
                )
            )
            Spacer(modifier = Modifier.weight(1f))
            Column(
                modifier = Modifier.padding(horizontal = 42.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The modifier order sets the look. The 48dp size is clipped to a circle and
                // filled, and then the 6dp padding leaves the tinted icon drawn in the inner 36dp.
                Image(
                    painter = painterResource(R.drawable.ic_fab_payment),
                    contentDescription = null,
                    modifier = Modifier
                        .size(48.dp)
                        .clip(CircleShape)
                        .background(AppTheme.colors.surface.primary)
                        .padding(6.dp),
                    colorFilter = ColorFilter.tint(AppTheme.colors.icon.accent.blue)
                )
                // This heading comes from a fixed string resource. The title parameter appears
                // only in the nav bar.
                Text(
                    text = stringResource(R.string.payments_history_empty_title),
                    modifier = Modifier.padding(top = 16.dp),
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.title2Bold
                )
                Text(
                    text = stringResource(R.string.payments_history_empty_subtitle),
                    modifier = Modifier.padding(top = 8.dp),
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.body2Medium
                )
                // The button only forwards onClick; what it starts is decided by the caller.
                LegacyButton(
                    title = resourceTextNoArgs(R.string.payments_history_empty_cta),
                    onClick = onClick,
                    modifier = Modifier.padding(top = 20.dp),
                    size = KButtonSizeDefaults.largeSize()
                )
            }
            Spacer(modifier = Modifier.weight(1f))
        }
    }
}

@Composable
fun TransactionListScreen(
    model: ListTransactionScreenUiModel,
    isFetching: Boolean = false,
    onBack: () -> Unit
) {
    BackHandler(enabled = true) { onBack() }

    // The nested scroll interop connection passes this content's scrolling to an enclosing
    // View-based scrolling parent.
    Column(
        modifier = Modifier
            .background(AppTheme.colors.background.primary)
            .systemBarsPadding()
            .nestedScroll(rememberNestedScrollInteropConnection())
    ) {
        // The back action is built once and placed in the nav bar, so the on-screen button and the
        // BackHandler above call the same onBack.
        ActionButton(
            side = ActionButton.ButtonSide.BACK,
            onClick = onBack
        ).let { backAction ->
            KNavBarUiModel(
                startItem = backAction,
                middleItem = CollapsibleTitle.Title(model.title),
                tint = ThemeColor.iconPrimary
            ).let { drawUiModel ->
                DrawUiModel(uiModel = drawUiModel)
                // The fetching flag is passed as isLoading, and paging is left to the list, which
                // calls the model's loadMore.
                PagedTransactionList(
                    transactions = model.items,
                    isLoading = isFetching,
                    loadMore = model.loadMore
                )
            }
        }
    }
}
