/*
 * Draws the loading skeleton of a vault detail screen, where shimmer-modified boxes stand in for
 * text, buttons and a progress bar. DetailsContent is the entry point. It stacks DetailsScreen
 * above an info list of two loader rows and an action list of three loader rows. DetailsScreen
 * lays a header over a fixed-height backdrop and ends with DetailsSkeletonCard, which stacks
 * DetailsSkeletonCardHeader, a divider and DetailsSkeletonRow. No state is kept. The only live
 * input is onBackAction, which reaches the nav bar's back button.
 */
package eu.ralnovik.android.vault.presentation.details

import actionlist.ActionList
import actionlist.ActionListUiModel
import actionlist.ActionRowIcon
import actionlist.ActionRowTitle
import actionlist.ActionRowTrailing
import actionlist.ActionRowUiModel
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import eu.ralnovik.android.designsystem.compose.theme.colors.ThemeColor
import infolist.InfoList
import infolist.InfoListUiModel
import infolist.InfoRowContent
import infolist.InfoRowLeading
import infolist.InfoRowTrailing
import infolist.InfoRowUiModel
import app.ui.sections.ActionsUiModel.ActionButton
import app.ui.sections.DrawUiModel
import app.ui.sections.KNavBarUiModel
import io.shimmer
import app.theme2.AppTheme

// Skeleton row: two value placeholders separated by a thin vertical line.
@Composable
fun DetailsSkeletonRow() {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The height is the body font size's number read as dp, so the placeholder follows the
        // theme's text size but not font scaling. For example, a 16.sp body size gives a 16.dp
        // box.
        Box(
            Modifier
                .height(AppTheme.typography.body.fontSize.value.dp)
                .width(100.dp)
                .clip(RoundedCornerShape(50))
                .shimmer()
        )
        // The thin separator is 1dp wide and 48dp tall, in primary text colour at 10% alpha. It
        // sets the row's tallest child, so the two placeholders centre vertically against it.
        Box(
            Modifier
                .background(AppTheme.colors.text.primary.copy(alpha = 0.1f))
                .height(48.dp)
                .width(1.dp)
        )
        Box(
            Modifier
                .height(AppTheme.typography.body.fontSize.value.dp)
                .width(100.dp)
                .clip(RoundedCornerShape(50))
                .shimmer()
        )
    }
}

// Skeleton card: header, divider and a value row on an elevated surface.
@Composable
fun DetailsSkeletonCard() {
    // The order of modifiers matters. Padding comes first, so the shadow and shape sit 16dp inside
    // the full width. The shadow precedes clip so it is not cut away, and the background follows
    // clip so the surface takes the medium shape.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
            .shadow(8.dp, ambientColor = Color(0x26000000), spotColor = Color(0x26000000))
            .clip(AppTheme.shapes.medium)
            .background(AppTheme.colors.surface.primary),
    ) {
        DetailsSkeletonCardHeader()
        HorizontalDivider(
            Modifier.fillMaxWidth(),
            thickness = 1.dp,
            color = AppTheme.colors.text.primary.copy(alpha = 0.1f),
        )
        DetailsSkeletonRow()
    }
}

/**
 * Builds the top of the skeleton over a 291dp shimmering backdrop, with a back button that stays
 * usable while content loads.
 */
@Composable
fun DetailsScreen(onBackAction: () -> Unit) {
    Box {
        // Box draws its children in order, so this backdrop is painted first and the column below
        // overlays it.
        Box(
            Modifier
                .fillMaxWidth()
                .height(291.dp)
                .shimmer()
        )
        // Only the overlaid column is pushed below the status bar, so the backdrop still extends
        // behind it.
        Column(Modifier.fillMaxWidth().statusBarsPadding()) {
            // onBackAction is handed to the nav bar's ActionButton, which gives the loading screen
            // its one interactive control.
            DrawUiModel(
                KNavBarUiModel(ActionButton(onClick = onBackAction), tint = ThemeColor.textPrimary)
            )
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 40.dp)
                    .padding(top = 24.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // These are the title and subtitle placeholders, sized from their theme font
                // sizes.
                Box(
                    Modifier
                        .height(AppTheme.typography.title.fontSize.value.dp)
                        .width(150.dp)
                        .clip(RoundedCornerShape(50))
                        .shimmer()
                )
                // Padding comes before height, so the box takes the subtitle size plus a 4dp gap
                // above it, and the shimmer covers only the inner part.
                Box(
                    Modifier
                        .padding(top = 4.dp)
                        .height(AppTheme.typography.subtitle.fontSize.value.dp)
                        .width(60.dp)
                        .clip(RoundedCornerShape(50))
                        .shimmer()
                )
            }
            // SpaceBetween pushes the two 48dp circular placeholders to opposite edges, 16dp in
            // from each side.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .padding(top = 16.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                Box(
                    Modifier
                        .size(48.dp)
                        .clip(RoundedCornerShape(50))
                        .shimmer()
                )
                Box(
                    Modifier
                        .size(48.dp)
                        .clip(RoundedCornerShape(50))
                        .shimmer()
                )
            }
            DetailsSkeletonCard()
        }
    }
}

/**
 * Of the Loader element, only onBackAction is read. Every other part of this screen is fixed
 * skeleton content.
 */
@Composable
fun DetailsContent(uiModel: VaultDetailScreenUiModel.VaultDetailElement.Loader) {
    Column {
        DetailsScreen(uiModel.onBackAction)
        // Both info rows use Loader for the leading, content and trailing slots, together with the
        // LOADER style.
        InfoList(
            InfoListUiModel(
                listOf(
                    InfoListUiModel.Section.Group(
                        listOf(
                            InfoRowUiModel(
                                InfoRowLeading.Loader,
                                InfoRowContent.Loader,
                                InfoRowTrailing.Loader,
                                InfoRowUiModel.Style.LOADER,
                                null,
                            ),
                            InfoRowUiModel(
                                InfoRowLeading.Loader,
                                InfoRowContent.Loader,
                                InfoRowTrailing.Loader,
                                InfoRowUiModel.Style.LOADER,
                                null,
                            ),
                        ),
                        true,
                    )
                )
            ),
            Modifier.padding(horizontal = 16.dp),
        )
        // Three identical loader action rows follow, with an extra 16dp top gap separating them
        // from the info list.
        ActionList(
            ActionListUiModel(
                listOf(
                    ActionListUiModel.Section.Group(
                        listOf(
                            ActionRowUiModel(ActionRowIcon.Loader, ActionRowTitle.Loader, ActionRowTrailing.Loader),
                            ActionRowUiModel(ActionRowIcon.Loader, ActionRowTitle.Loader, ActionRowTrailing.Loader),
                            ActionRowUiModel(ActionRowIcon.Loader, ActionRowTitle.Loader, ActionRowTrailing.Loader),
                        ),
                        true,
                    )
                )
            ),
            Modifier
                .padding(horizontal = 16.dp)
                .padding(top = 16.dp),
        )
    }
}

// Skeleton card header: a label placeholder and an "x / y" amount placeholder, followed by a progress bar placeholder.
@Composable
fun DetailsSkeletonCardHeader() {
    // The 16dp padding applies inside the card, so the header content lines up with the divider
    // that follows.
    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(
                Modifier
                    .height(AppTheme.typography.label.fontSize.value.dp)
                    .width(40.dp)
                    .clip(RoundedCornerShape(50))
                    .shimmer()
            )
            // The inner Row groups the two amount placeholders and the separator. The outer
            // SpaceBetween then pushes them as one unit to the right edge.
            Row {
                Box(
                    Modifier
                        .height(AppTheme.typography.amount.fontSize.value.dp)
                        .width(24.dp)
                        .clip(RoundedCornerShape(50))
                        .shimmer()
                )
                // The " / " separator is real text, using the amount style and secondary colour,
                // between the two 24dp amount placeholders.
                Text(
                    text = " / ",
                    color = AppTheme.colors.text.secondary,
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.amount,
                )
                Box(
                    Modifier
                        .height(AppTheme.typography.amount.fontSize.value.dp)
                        .width(24.dp)
                        .clip(RoundedCornerShape(50))
                        .shimmer()
                )
            }
        }
        // This 6dp, full-width pill is the progress bar placeholder, set 8dp below the label and
        // amount row.
        Box(
            Modifier
                .padding(top = 8.dp)
                .height(6.dp)
                .fillMaxWidth()
                .clip(RoundedCornerShape(50))
                .shimmer()
        )
    }
}
