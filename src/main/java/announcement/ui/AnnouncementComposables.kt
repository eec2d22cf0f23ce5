/*
 * Defines Compose building blocks for announcement content: a banner pager, a tappable list row, a
 * dismissible feature-card pager with dot indicators, an illustrated message card with a button,
 * and two ways of showing transaction rows. Every composable takes colors, shapes and typography
 * from the theme objects and turns each UiText into a string with LocalContext. FeatureCarousel
 * keeps its own editable copy of the features. Its close handler runs in a coroutine: it first
 * scrolls away from a closing last card, then removes that card, then calls the card's close
 * callback, so the pager never points past the end of the shorter list.
 */
package announcement.ui

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.feature.AnnouncementCardEntity
import eu.ralnovik.android.designsystem.compose.theme.colors.ThemeColor
import eu.ralnovik.android.designsystem.compose.theme.colors.resolveColor
import app.ui.clickable.rippleClickable
import app.ui.text.UiText
import app.ui.text3.TextFactory
import app.theme2.colors
import app.theme2.shapes
import app.theme2.typography
import app.chat.ui.ChatBubbleParts
import app.chat.ui.TransactionListUiModel
import app.chat.ui.TransactionList
import app.chat.ui.TransactionRowComponents.TransactionRow
import ui.button.KButtonSize.KButtonSizeDefaults
import ui.button.KButtonThemeColors.KButtonThemeColorsPresets
import ui.button.KButtonUiModel
import ui.button.UiModelButton
import featurecard.FeatureCard
import calterix.CalteRix
import calterix.CalteRixUiModel
import kotlinx.coroutines.launch

// ------------------- Banner -------------------

@Composable
fun BannerCarousel(
    modifier: Modifier = Modifier,
    banners: List<CalteRixUiModel>
) {
    // The page count is read through a lambda, so an empty banners list gives zero pages and
    // banners[page] is never read.
    val pagerState = rememberPagerState(initialPage = 0, pageCount = { banners.size })

    // The 16dp horizontal content padding lets neighbouring banners show at the edges, and
    // beyondViewportPageCount = 1 keeps one extra page composed on each side.
    HorizontalPager(
        state = pagerState,
        modifier  = modifier,
        contentPadding = PaddingValues(horizontal = 16.dp),
        beyondViewportPageCount = 1,
        pageSpacing = 8.dp,
        verticalAlignment = Alignment.Top
    ) { page ->
        val banner  = banners[page]
        // No key is given, so pages are identified by index only.
        CalteRix(
            uiModel = banner
        )

    }
}

// -------------------- Item --------------------

@Composable
fun AnnouncementListItem(
    modifier: Modifier = Modifier,
    item: SingleItemUiModel,

    ) {
    // Clip comes before background and rippleClickable so the fill and the ripple follow the
    // rounded shape, and padding comes last so the whole row, padding included, takes taps.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(shapes.medium)
            .background(colors.surface.primary)
            .rippleClickable(enabled = true, onClick = item.onClick)
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Padding after background shrinks the icon inside the 56dp tinted circle, leaving 40dp
        // for the drawable.
        Image(
            painter = painterResource(item.img),
            contentDescription = null,
            modifier = Modifier
                .size(56.dp)
                .clip(CircleShape)
                .background(colors.resolveColor(item.backgroundColor))
                .padding(8.dp)
        )
        // weight(1f) gives the text column all the width left over, which keeps the arrow at the
        // right edge.
        Column(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = item.title.asString(LocalContext.current),
                color = colors.resolveColor(item.titleColor),
                style = typography.bodyBold
            )
            // A null subtitle leaves only the title line.
            item.subtitle?.let {
                Text(
                    text = it.asString(LocalContext.current),
                    color = colors.text.secondary,
                    style = typography.caption
                )
            }
        }
        Image(
            painter = painterResource(R.drawable.ic_arrow_right_grey_32),
            contentDescription = null,
            colorFilter = ColorFilter.tint(colors.icon.secondary)
        )
    }
}


// -------------------- Feature Carousel --------------------

@Composable
fun FeatureCarousel(
    modifier: Modifier = Modifier,
    features: List<CardPagerUiModel>,
    color: ThemeColor = ThemeColor.iconOnColor
) {
    // The close handler needs a coroutine because animateScrollToPage suspends until the scroll
    // ends.
    val coroutineScope = rememberCoroutineScope()

    // Keyed on features, so the local copy resets only when a features list not equal to the old
    // one arrives; closing a card mutates this snapshot list in place, and that triggers
    // recomposition.
    val items = remember(features) {
        mutableStateOf(features.toMutableStateList())
    }
    val closedPage = remember { mutableIntStateOf(0) }
    // derivedStateOf reads the size of the snapshot list, so pageCount drops as soon as a card is
    // removed; the remember key changes only when the list object itself is replaced.
    val pageCount by remember(items.value) {
        derivedStateOf { items.value.size }
    }

    val pagerState = rememberPagerState(initialPage = 0, pageCount = {
        pageCount
    })

    Column(modifier = Modifier.fillMaxSize()) {
        // Keying pages by feature id keeps each remaining card's composed state with its feature
        // after an earlier card is removed.
        HorizontalPager(
            state = pagerState,
            modifier = modifier,
            contentPadding = PaddingValues(horizontal = 16.dp),
            beyondViewportPageCount = 1,
            pageSpacing = 8.dp,
            verticalAlignment = Alignment.Top,
            key = { index ->
                // The list may shrink while the pager still asks for an old index
                try {
                    items.value[index].id
                } catch (e: Exception) {
                    Unit
                }
            }
        ) { page ->
            val feature = items.value[page]

            // The total page count is passed to every card, and the trailing lambda passed to
            // FeatureCard holds the close sequence.
            FeatureCard(
                feature.img,
                feature.title.asString(LocalContext.current),
                feature.subtitle.asString(LocalContext.current),
                feature.color,
                pageCount,
                feature.onClicked
            ) {
                // Example: with 3 cards, closing page 2 first scrolls to page 1 and waits, then
                // removes the card, so the current page is still valid among the 2 that remain.
                // Closing page 0 of 3 does not scroll; the next card moves into index 0.
                coroutineScope.launch {
                    closedPage.intValue = page
                    // page > 0 skips the scroll when the only card is closed, because no earlier
                    // page exists; the list then becomes empty.
                    if (page > 0 && page == pageCount - 1) {
                        pagerState.animateScrollToPage(page - 1)
                    }
                    // remove deletes the first element equal to feature.
                    items.value.remove(feature)
                    // The callback runs only after the card has left the local list.
                    feature.onCloseClicked()
                }
            }
        }

        // Page indicators
        if (pageCount > 1) {
            // Dots are drawn only when there are 2 or more cards; with one card or none the row is
            // left out.
            Row(
                modifier = Modifier
                    .padding(top = 8.dp)
                    .wrapContentHeight()
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                // One dot per page. Example: with 3 pages and current page 1, the alphas are 0.3,
                // 0.9, 0.3.
                repeat(pageCount) { i ->
                    val alpha = if (pagerState.currentPage == i) 0.9f else 0.3f
                    val dotColor = colors.resolveColor(color).copy(alpha = alpha)
                    // Padding comes before background, so each 8dp circle has 4dp of empty space
                    // on both sides and dots sit 8dp apart.
                    Box(
                        modifier = Modifier
                            .padding(horizontal = 4.dp)
                            .background(dotColor, CircleShape)
                            .size(8.dp)
                    )
                }
            }
        }
    }
}

/**
 * Draws a surface-colored card near the top of a full-size illustration, holding an image, a
 * title, centered body text and a full-width small button.
 */
@Composable
fun IllustratedMessage(
    modifier: Modifier = Modifier,
    @DrawableRes imageRes: Int,
    title: UiText,
    content: UiText,
    btn: KButtonUiModel
) {
    // FillBounds stretches the background illustration to the Box's exact size, whatever its
    // aspect ratio.
    Box(
        modifier = modifier
            .fillMaxSize()
            // Full-size background illustration
            .paint(painterResource(R.drawable.illustration_announcement_background), contentScale = ContentScale.FillBounds),
        ) {
        // The first 24dp padding is the margin outside the rounded card, and the second is the
        // inner spacing inside the surface fill.
        Column(
            modifier = Modifier
                .padding(24.dp)
                .clip(shapes.large)
                .background(colors.surface.primary)
                .padding(24.dp)
                .align(Alignment.TopCenter),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // The bottom padding sits inside the 110dp size, so the image is drawn in a 110 by
            // 102dp area.
            Image(
                painter = painterResource(imageRes),
                contentDescription = null,
                modifier = Modifier
                    .size(110.dp)
                    .padding(bottom = 8.dp)
            )

            Text(
                text = title.asString(LocalContext.current),
                modifier = Modifier.padding(bottom = 8.dp),
                color = colors.text.primary,
                style = typography.title
            )

            Text(
                text = content.asString(LocalContext.current),
                modifier = Modifier.padding(bottom = 24.dp),
                color = colors.text.secondary,
                textAlign = TextAlign.Center,
                style = typography.caption
            )

            // The button stretches to the card's inner width.
            UiModelButton(
                uiModel = btn,
                modifier = Modifier.fillMaxWidth(),
                size = KButtonSizeDefaults.smallSize()
            )
        }
    }
}

/**
 * Stacks transaction rows in one rounded surface and adds an optional button under them.
 */
@Composable
fun ItemColumn(
    modifier: Modifier = Modifier,
    items: List<ChatBubbleParts>,
    btn: KButtonUiModel?
) {
    val rememberedItems = remember { mutableStateOf(items) }

    key(rememberedItems.value) {
        Column(
            modifier = modifier
                .fillMaxWidth()
                .clip(shapes.medium)
                .background(colors.surface.primary)
        ) {

            // Rows are built from the current items parameter. An empty list draws an empty
            // rounded surface, plus the button if one is given.
            items.forEachIndexed { index, item ->
                val rowModifier = Modifier
                TransactionRow(
                    uiModel = item,
                    modifier = rowModifier
                )

                // A divider goes only between rows; 3 items get 2 dividers.
                if (index < items.size - 1) {
                    HorizontalDivider(
                        modifier = Modifier.background(colors.surface.primary),
                        color = colors.text.primary.copy(alpha = 0.1f)
                    )
                }
            }

            // A null btn leaves out the button; otherwise it uses the tertiary preset with 16dp
            // side and bottom padding.
            btn?.let {
                UiModelButton(
                    uiModel = it,
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .padding(bottom = 16.dp)
                        .fillMaxWidth(),
                    themeColors = KButtonThemeColorsPresets.tertiaryPreset(),
                )

            }
        }
    }
}



@Composable
fun ScrollableItems(
    modifier: Modifier = Modifier,
    items: List<ChatBubbleParts>,

) {


    // Wraps all items as a single ItemList element of a TransactionListUiModel and shows it full
    // width at its natural height.
    TransactionList(
        uiModel = TransactionListUiModel(
            listOf(TransactionListUiModel.Element2.ItemList(items, true))
        ),
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
    )
}




