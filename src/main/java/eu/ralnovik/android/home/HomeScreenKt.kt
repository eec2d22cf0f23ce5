/*
 * Draws the home screen: a pull-to-refresh box holding a lazy list (balance header, then typed
 * sections) beneath a header information block, all positioned from one shared collapsible state.
 * Every vertical scroll delta first reaches a nested scroll connection, which moves the state's
 * scroll offset and claims the part the state reports as consumed. The list and header are shifted
 * in their graphics layers by the state's height and offset. When a fling ends with positive
 * vertical velocity left over, a RefreshAnimation is launched on a remembered coroutine scope to
 * keep moving the offset, and any press on the list cancels that scope's children to stop it.
 * HomeSection and HomeItemContent turn each section model into UI, and BalanceHeader draws the
 * label with two action buttons.
 */
package eu.ralnovik.android.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Velocity
import androidx.compose.ui.unit.dp
import ui.button.UiModelButton
import ui.button.KButtonThemeColors
import ui.button.KButtonSize
import ui.button.KButtonUiModel
import collapsible.CollapsibleState
import collapsible.PinnedCollapsibleState
import collapsing.CollapsingState
import announcement.ui.AnnouncementListItem
import announcement.ui.BannerCarousel
import announcement.ui.FeatureCarousel
import announcement.ui.IllustratedMessage
import announcement.ui.ItemColumn
import announcement.ui.ScrollableItems
import eu.ralnovik.android.designsystem.compose.theme.colors.resolveColor
import eu.ralnovik.android.R
import header.HeaderInformation
import app.home.HomeUiModel
import app.zenralor.ui.CardDeliveryTrackingProgressUiModel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import app.theme2.getAlphas
import app.theme2.getColors
import app.theme2.getTypography

/**
 * Lower bound of the collapsible range once converted to pixels, and the list's bottom content
 * padding while the state is a PinnedCollapsibleState.
 */
val minPullDistance = 44.dp

/**
 * Upper bound of the collapsible range in pixels; half of it, 50.dp, serves as both the
 * pull-refresh threshold and the indicator's resting offset while refreshing.
 */
val refreshTrigger = 100.dp

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun PullRefreshContainer(
    homeContent: HomeUiModel,
    cardOrderProgressBarUiModel: CardDeliveryTrackingProgressUiModel? = null,
    shouldShowMenuItemOnboarding: Boolean = false,
    onCguClick: () -> Unit = {},
    refreshing: Boolean = false,
    onRefresh: () -> Unit = EmptyRefreshAction,
    onToggle: (Boolean) -> Unit = EmptyToggleAction,
    modifier: Modifier = Modifier
) {
    val model = homeContent
    val density = LocalDensity.current
    // Both ends are rounded to whole pixels; at density 2 the range is 88..200.
    val range = with(density) { minPullDistance.roundToPx()..refreshTrigger.roundToPx() }
    // The initializer runs only on first composition, and recompositions reuse the remembered
    // object, so a range computed later is not applied to it; CollapsingState.Saver lets the state
    // be saved and restored with the screen.
    val state = rememberSaveable(saver = CollapsingState.Saver) {
        PinnedCollapsibleState(range)
    } as CollapsibleState
    val listState = rememberLazyListState()
    // The refreshing flag passed in decides whether the indicator stays shown; onRefresh fires
    // once a pull passes the threshold.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = refreshing,
        onRefresh = onRefresh,
        refreshThreshold = refreshTrigger / 2,
        refreshingOffset = refreshTrigger / 2
    )

    // Define a coroutine scope
    val coroutineScope = rememberCoroutineScope()

    // Remembered without keys, so the connection keeps the listState, state and coroutineScope
    // from first composition; all three are themselves remembered, so those references stay the
    // ones in use.
    val nestedConnection = remember {
        object : NestedScrollConnection {
            override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                // True only when the list is at its very top: first visible item is index 0 and it
                // is not scrolled at all.
                val isLast = listState.firstVisibleItemIndex == 0 && listState.firstVisibleItemScrollOffset == 0
                state.setRefreshing(isLast)

                // The delta is subtracted: with a scroll offset of 50 and available.y of 20 the
                // new offset is 30; with available.y of -20 it is 70.
                val newOffset = state.scrollOffset - available.y
                state.setScrollOffset(newOffset)

                // Nothing is ever consumed on the x-axis; vertically only the amount the state
                // reports as consumed is claimed, and the remainder passes on to the list and the
                // pull-refresh handling.
                return Offset(0F, state.consumed)
            }

            override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
                // Only leftover positive vertical velocity starts the animation; the connection
                // itself never claims any velocity.
                if (available.y > 0) {
                    // Launching on the remembered scope lets onPostFling return at once and lets a
                    // press on the list stop the animation through cancelChildren.
                    coroutineScope.launch {
                        // The trailing () constructs the animation object and invokes it
                        // immediately inside the launched coroutine.
                        RefreshAnimation(
                            state = state,
                            velocity = available.y,
                            listState = listState,
                            scope = coroutineScope
                        )()
                    }
                }
                return Velocity.Zero
            }
        }
    }

    // Runs on every composition of this function, not only when progress changes; it passes true
    // from half progress on, so 0.5 gives true and 0.49 gives false.
    onToggle(state.progress >= 0.5f)

    Scaffold(
        modifier = modifier,
        // Gradient overlay shown as the bottom bar
        bottomBar = {
            val gradientColors = mutableListOf(Color.Transparent)
            for (color in getColors().custom.gradientHomeBottomBar) {
                // The gradient begins with Transparent at the top, followed by each theme gradient
                // color at bottomAlpha, so the bar fades in toward the bottom edge.
                gradientColors.add(color.copy(alpha = getAlphas().bottomAlpha))
            }
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(100.dp)
                    .background(Brush.verticalGradient(gradientColors))
            )
        },
        containerColor = Color.Transparent
    ) { paddingValues ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .pullRefresh(pullRefreshState)
                .nestedScroll(nestedConnection)
        ) {
            // The layer shifts the list down by header height plus offset, e.g. height 200 and
            // offset -50 draw it 150 px lower.
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .graphicsLayer { translationY = state.height + state.offset }
                    .pointerInput(Unit) {
                        // Any press cancels every child coroutine of the screen scope, stopping a
                        // running RefreshAnimation; the scope's own job is left active, so later
                        // flings can launch again.
                        detectTapGestures(onPress = { coroutineScope.coroutineContext.cancelChildren() })
                    }
                    .background(Color.Transparent),
                state = listState,
                contentPadding = PaddingValues(
                    bottom = if (state is PinnedCollapsibleState) minPullDistance else 0.dp
                )
            ) {
                // The balance header is always the list's first item, ahead of the sections.
                item {
                    BalanceHeader(
                        leftButton = model.header.askButton, rightButton = model.header.sendButton
                    )
                }
                // showSpacer is false only for the first section, so every later section gets a
                // 16.dp gap above it.
                itemsIndexed(model.items) { index, section ->
                    HomeSection(item = section, showSpacer = index > 0)
                }
            }

            // Header Information
            HeaderInformation(
                progress = state.progress,
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.Transparent)
                    .height(with(LocalDensity.current) { state.height.toDp() })
                    .graphicsLayer { translationY = state.offset },
                balance = model.header.amount
            )

            // Declared last in the Box, so it draws above both the list and the header information
            // block, aligned to the top centre.
            PullRefreshIndicator(
                refreshing = refreshing,
                state = pullRefreshState,
                modifier = Modifier.align(Alignment.TopCenter),
                backgroundColor = getColors().background.primary,
                contentColor = getColors().background.brand,
                scale = true
            )
        }
    }
}

/**
 * Lays out one section as: an optional top gap, an optional uppercase title in the section's
 * resolved color, then the typed content, then a bottom gap that is always present. Between two
 * consecutive sections the bottom gap of one and the top gap of the next add up to 32.dp.
 */
@Composable
fun HomeSection(
    item: HomeSection,
    showSpacer: Boolean
) {
    if (showSpacer) {
        Spacer(modifier = Modifier.height(16.dp))
    }

    val title = item.sectionTitle
    if(title != null) {
        // The Column wraps title and content only when a title exists; otherwise the content is
        // emitted straight into the caller's layout.
        Column {
            Text(
                color = resolveColor(getColors(), item.titleColor),
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                text = title.getPlainText(LocalContext.current).uppercase(),
                style = getTypography().uppercase2
            )
            HomeItemContent(
                item = item
            )
        }
    } else {
        HomeItemContent(
            item = item
        )
    }

    // Added whether or not a title was shown, including after the last section.
    Spacer(modifier = Modifier.height(16.dp))
}

/**
 * Chooses a composable by the section's subtype; the horizontal padding is 16.dp for every case
 * except the two carousels, and subtypes not listed here fall into else and draw nothing.
 */
@Composable
fun HomeItemContent(item: HomeSection) {
    when(item) {
        is HomeSection.Banner -> {
            BannerCarousel(banners = item.banners)
        }
        is HomeSection.CardPager -> {
            FeatureCarousel(features = item.features)
        }
        is HomeSection.LastTransactions -> {
            ItemColumn(
                modifier = Modifier.padding(start = 16.dp, end = 16.dp),
                items = item.transactions,
                btn = item.btn
            )
        }
        is HomeSection.Card -> {
            AnnouncementListItem(
                modifier = Modifier.padding(start = 16.dp, end = 16.dp),
                item = item.item
            )
        }
        is HomeSection.Transaction -> {
            ScrollableItems(
                modifier = Modifier.padding(start = 16.dp, end = 16.dp),
                items = item.transaction
            )
        }
        is HomeSection.Empty -> {
            IllustratedMessage(
                modifier = Modifier.padding(start = 16.dp, end = 16.dp),
                imageRes = item.img,
                title = item.title,
                content = item.content,
                btn = item.btn
            )
        }
        else -> {
        }
    }
}

/**
 * Draws the uppercase balance label at half-alpha secondary text color, then a row of two
 * equal-weight columns, each holding an icon above a button; the 4.dp end padding on the left
 * button and 4.dp start padding on the right one leave 8.dp between them.
 */
@Composable
fun BalanceHeader(
    leftButton: KButtonUiModel,
    rightButton: KButtonUiModel
) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(id = R.string.home_header_balance).uppercase(),
            color = getColors().text.secondary.copy(alpha = .5f),
            style = getTypography().uppercase2
        )

        Row(
            modifier = Modifier.fillMaxWidth().padding(top = 24.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                modifier = Modifier.wrapContentHeight().weight(1f),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painterResource(id = R.drawable.khome_ic_info),
                    contentDescription = null,
                )
                UiModelButton(
                    modifier = Modifier.padding(end = 4.dp),
                    uiModel = leftButton,
                    themeColors = KButtonThemeColors.primaryPreset(),
                    size = KButtonSize.mediumSize()
                )
            }

            Column(
                modifier = Modifier.wrapContentHeight().weight(1f),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painterResource(id = R.drawable.khome_ic_balance_update),
                    contentDescription = null,
                )
                UiModelButton(
                    modifier = Modifier.padding(start = 4.dp),
                    uiModel = rightButton,
                    themeColors = KButtonThemeColors.primaryPreset(),
                    size = KButtonSize.mediumSize()
                )
            }
        }
    }
}
