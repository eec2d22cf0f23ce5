/*
 * Renders the profile screen from one State: a header above a two-page horizontal pager, a tinted
 * status-bar strip, and an optional dialog. The selected page is held in two places,
 * state.selectedItem and the pager's own currentPage. Two effects keep them in step: a swipe
 * reports the new page through onSelectedItemClick, and a changed selectedItem animates the pager
 * to it. The header gets the same selectedItem and onSelectedItemClick, so a tap there takes the
 * second path. Page 0 shows the profile data or a loader, and page 1 shows the parameters or a
 * loader.
 */
package eu.ralnovik.android.profile.main

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import eu.ralnovik.android.profile.main.ProfileMainViewModel.State
import app.profile.ui.ProfileContent
import app.kdialog.KDialog
import app.loading.ColoredLoader
import payment.ProfileMainViewModel.State.ContentState
import payment.ProfileMainViewModel.State.EmptyState
import payment.renderFooter
import profile.main.RewardScreen
import profile.main.ProfileMainViewModel.ProfileMainState
import app.theme2.colors
import kotlinx.coroutines.launch

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ProfileContent(
    state: State,
) {
    Scaffold(containerColor = colors.background.primary) { padding ->
        // The scaffold padding is not applied; the content is laid out edge to edge.
        Box(
            modifier = Modifier,
        ) {
            // The header and the pager share one vertically scrolling column, so they scroll
            // together as one block.
            Column(
                modifier = Modifier.verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The page count is fixed at 2 to match the 0 and 1 branches below, so
                // selectedItem must be 0 or 1 to name a page.
                val pagerState = rememberPagerState(pageCount = { 2 })
                // This scope is tied to the composition; the DisposableEffect below cannot
                // suspend, so it starts the animation here.
                val coroutineScope = rememberCoroutineScope()

                // Keyed on currentPage, this reruns after each page change. The inequality check
                // stops a change that came from selectedItem being reported back: when
                // selectedItem becomes 1, the pager animates to page 1, currentPage equals 1, and
                // no callback fires.
                LaunchedEffect(pagerState.currentPage) {
                    if (pagerState.currentPage != state.selectedItem) {
                        state.onSelectedItemClick(pagerState.currentPage)
                    }
                }

                // Keyed on selectedItem, so each new selection disposes the previous effect. That
                // cancels any unfinished animation, so tapping 1 and then quickly 0 ends on page
                // 0.
                DisposableEffect(state.selectedItem) {
                    val fn = coroutineScope.launch {
                        // This skips the animation when the pager is already there, for example
                        // when the selection came from a swipe.
                        if (state.selectedItem != pagerState.currentPage) {
                            pagerState.animateScrollToPage(state.selectedItem)
                        }
                    }

                    onDispose {
                        fn.cancel()
                    }
                }

                ProfileContent(
                    state.header,
                    state.selectedItem,
                    state.onSelectedItemClick,
                )

                // The content lambda receives the page index, and the branches below choose what
                // to render for 0 and 1.
                HorizontalPager(
                    state = pagerState,
                    verticalAlignment = Alignment.Top,
                ) {
                    when (it) {
                        0 -> {
                            // Data renders RewardScreen and Loading renders a loader. Any other
                            // state leaves the page blank.
                            when (val it = state.myProfile) {
                                is ProfileMainState.Data -> RewardScreen(it)

                                ProfileMainState.Loading -> Box(
                                    modifier = Modifier.fillMaxSize(),
                                ) {
                                    // The loader is centred, 75dp tall, and pushed down by 48dp of
                                    // top padding; page 1 repeats the same layout.
                                    ColoredLoader(
                                        colors.background.brand,
                                        Modifier
                                            .padding(top = 48.dp)
                                            .align(Alignment.Center)
                                            .height(75.dp),
                                    )
                                }

                                else -> Unit
                            }
                        }

                        1 -> {
                            // ContentState renders through renderFooter, and every other value
                            // goes to the nested check below.
                            when (val it = state.parameters) {
                                is ContentState -> renderFooter(
                                    it,
                                )

                                else -> when (state.parameters) {
                                    // EmptyState is shown with the same loader as page 0's Loading
                                    // case. Any remaining state leaves the page blank.
                                    EmptyState -> Box(
                                        modifier = Modifier.fillMaxSize(),
                                    ) {
                                        ColoredLoader(
                                            colors.background.brand,
                                            Modifier
                                                .padding(top = 48.dp)
                                                .align(Alignment.Center)
                                                .height(75.dp),
                                        )
                                    }

                                    else -> Unit
                                }
                            }
                        }
                    }
                }
            }

            // Tinted strip behind the status bar.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(colors.surface.black.copy(alpha = 0.2f))
                    .statusBarsPadding(),
            )
        }

        // The dialog comes after the Box inside the scaffold, so it is drawn over the content. Its
        // lambda calls positiveBtnCallback with an empty lambda only when that callback is set.
        state.dialog?.let { dialog ->
            KDialog(dialog) { dialog.positiveBtnCallback?.invoke {} }
        }
    }
}
