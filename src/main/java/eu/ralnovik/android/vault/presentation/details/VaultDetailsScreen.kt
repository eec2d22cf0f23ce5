/*
 * Lays out the vault details screen as a paginated lazy list inside a Scaffold, and defines the
 * block shown when there are no transactions. DetailsScreen passes the ui model's elements, its
 * hasNextPage flag and its load-more callback to paginatedList, which renders each element through
 * detailsItemsContent. EmptyState is reached only from that content, when an EmptyTransactions
 * element appears, and it takes its add and close callbacks from that element.
 */
package eu.ralnovik.android.vault.presentation.details

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.lazy.paginatedList
import app.ui.text.UiText
import app.theme2.getColors
import app.theme2.getTypography
import app.vault.ui.ComposableLambdas
import ui.button.KButtonSize
import ui.button.KButtonThemeColors
import ui.button.KButtonUiModel
import ui.button.UiModelButton
import eu.ralnovik.android.R
import eu.ralnovik.android.designsystem.compose.theme.colors.ThemeColor

/**
 * Holds no state of its own. Everything the list shows and does comes from uiModel, apart from the
 * loading item, which comes from ComposableLambdas.detailsContent.
 */
@Composable
fun DetailsScreen(uiModel: VaultDetailScreenUiModel) {
    Scaffold {
        // The top inset is not applied, so the header content can draw under the top bar area.
        // Start and end insets are resolved using the current layout direction.
        paginatedList(
            modifier = Modifier.padding(
                start = it.calculateStartPadding(LocalLayoutDirection.current),
                end = it.calculateEndPadding(LocalLayoutDirection.current),
                bottom = it.calculateBottomPadding()
            ),
            showLoadingItem = uiModel.hasNextPage,
            items = uiModel.elements,
            loadMore = uiModel.onLoadMoreTransaction,
            loadingItemContent = ComposableLambdas.detailsContent,
            itemContent = detailsItemsContent
        )
    }
}

/**
 * Holds no state. Each button's onClick is the given callback, so the caller decides what adding
 * and closing do. The column fills the width, then sits 40 dp from the top with 64 dp margins on
 * both sides, and stacks its children from the top, centred horizontally.
 */
@Composable
fun EmptyState(onAddAction: () -> Unit, onCloseAction: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 40.dp)
            .padding(horizontal = 64.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The title is centre-aligned so that wrapped lines stay centred inside the 64 dp margins.
        Text(
            text = stringResource(R.string.savings_emptyState_title),
            color = getColors().text.primary,
            textAlign = TextAlign.Center,
            style = getTypography().title,
        )
        // The message sits 8 dp below the title and uses the secondary text colour and the body
        // style.
        Text(
            modifier = Modifier
                .padding(top = 8.dp),
            text = stringResource(R.string.savings_emptyState_message),
            color = getColors().text.secondary,
            textAlign = TextAlign.Center,
            style = getTypography().body,
        )
        // The add button sits 24 dp below the message, spans the column width, shows an arrow icon
        // at its start and uses the secondary preset colours.
        UiModelButton(
            uiModel = KButtonUiModel(
                label = UiText.ResourceText(R.string.savings_emptyState_cta),
                startIcon = R.drawable.ic_arrow_right,
                onClick = onAddAction,
            ),
            modifier = Modifier
                .padding(top = 24.dp)
                .fillMaxWidth(),
            themeColors = KButtonThemeColors.secondaryPreset(),
            size = KButtonSize.smallSize()
        )
        // The close button sits 16 dp below the add button and builds its own colour set: negative
        // text on a lighter negative background when enabled, and secondary text on a quinary
        // background when disabled.
        UiModelButton(
            uiModel = KButtonUiModel(
                label = UiText.ResourceText(R.string.savings_emptyState_closeVault_cta),
                onClick = onCloseAction,
            ),
            modifier = Modifier
                .padding(top = 16.dp)
                .fillMaxWidth(),
            themeColors = KButtonThemeColors(
                contentColorEnabled = ThemeColor.textNegative,
                backgroundColorEnabled = ThemeColor.backgroundNegativeLighter,
                contentColorDisabled = ThemeColor.textSecondary1,
                backgroundColorDisabled = ThemeColor.backgroundQuinary,
            ),
            size = KButtonSize.smallSize()
        )
    }
}
