/*
 * Renders a panel where the user picks a recurrence frequency and a day: a two-item segmented
 * control and a two-page horizontal pager show the same choice, and a continue button reports
 * completion. The local typeIndex state links them. A segment tap writes it, one coroutine follows
 * it to scroll the pager, and another follows the pager's current page to write it back and report
 * the type through onTypeClicked. Day taps go straight from DayPicker to onDayClicked without
 * touching this state.
 */
package app.scheduler

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.text3.TextFactory.resourceTextNoArgs
import eu.ralnovik.android.R
import app.theme2.colorsOld
import app.theme2.typography
import kotlinx.coroutines.launch
import solravik.ui.DayPicker
import solravik.ui.RecurrenceFrequency
import segmentedcontrol.KSegmentedControlColors
import segmentedcontrol.KSegmentedControlItemUiModel
import segmentedcontrol.SegmentedControl
import segmentedcontrol.SegmentedControlSize
import segmentedcontrol.SegmentedControlUiModel
import ui.button.KButtonSize
import ui.button.LegacyButton
import androidx.compose.ui.Modifier
import androidx.compose.runtime.mutableStateOf

@Composable
fun ScheduleTypeContent(
    type: RecurrenceFrequency,
    initialIndex: Int,
    onDayClicked: (RecurrenceFrequency?, String) -> Unit,
    onTypeClicked: (RecurrenceFrequency) -> Unit,
    onValidateClicked: () -> Unit
) {
    // Seeded from type only on first composition. With no key, a later type argument does not
    // reset it; only the segmented control and the pager change it.
    var typeIndex by remember { mutableStateOf(type.ordinal) }
    // Keyed on initialIndex, so a new initialIndex replaces the day shown on the selected page.
    var index by remember(initialIndex) { mutableStateOf(initialIndex) }

    // Two pages match the two segments, and page n shows the frequency whose ordinal is n, so
    // RecurrenceFrequency needs at least two values.
    val pagerState = rememberPagerState(initialPage = typeIndex, pageCount = { 2 })
    val coroutineScope = rememberCoroutineScope()
    // Moves the pager to the page of the selected type
    DisposableEffect(type) {
        // Launched in the composition's scope rather than the effect's, so onDispose must cancel
        // it. A new type argument cancels it and starts a fresh one.
        val observingJob = coroutineScope.launch {
            // snapshotFlow emits the current value first, which scrolls to the page already shown,
            // and then each later change of typeIndex.
            snapshotFlow { typeIndex }.collect {
                pagerState.animateScrollToPage(it)
            }
        }
        onDispose {
            observingJob.cancel()
        }
    }

    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
            .background(color = colorsOld.backgroundPrimary1)
            .padding(vertical = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(stringResource(id = R.string.recurring_topup_when),
            style = typography.title,
            color = colorsOld.textPrimary
        )

        // Segment indices equal ordinals. For example, tapping Monthly (index 1) sets typeIndex to
        // 1, reports the frequency with ordinal 1, and the effect above animates the pager to page
        // 1.
        SegmentedControl(
            uiModel = SegmentedControlUiModel(
                items = listOf(
                    KSegmentedControlItemUiModel(label = resourceTextNoArgs(R.string.common_weekly), null),
                    KSegmentedControlItemUiModel(label = resourceTextNoArgs(R.string.common_monthly), null)
                ),
                selectedItemIndex = typeIndex,
                colors = KSegmentedControlColors.Defaults.colors(),
                size = SegmentedControlSize.defaultSize(),
                onSelectItem = {
                    typeIndex = it
                    onTypeClicked(RecurrenceFrequency.values().first { t -> t.ordinal == it })
                },
            ),
            modifier = Modifier
                .padding(top = 32.dp)
                .padding(horizontal = 32.dp)
        )

        // beyondViewportPageCount keeps the off-screen page composed, so both DayPickers exist
        // during a swipe.
        HorizontalPager(
            state = pagerState,
            beyondViewportPageCount = 1,
            verticalAlignment = Alignment.Top
        ) { page ->
            DayPicker(
                modifier = Modifier
                    .padding(top = 24.dp)
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth(),
                type = RecurrenceFrequency.values()[page],
                // Only the page of the selected type starts on the given day
                selectedDay = if (page == typeIndex) index else 0,
                onClick = onDayClicked
            )
        }

        // Only signals completion; the chosen type and day have already gone out through the other
        // callbacks.
        LegacyButton(
            title = resourceTextNoArgs(R.string.common_continue),
            modifier = Modifier
                .padding(top = 24.dp)
                .padding(horizontal = 32.dp)
                .fillMaxWidth(),
            size = KButtonSize.smallSize(),
            onClick = onValidateClicked
        )
    }

    // Keeps the selected type in sync with the current pager page
    LaunchedEffect(pagerState) {
        // The first emission is the initial page, so onTypeClicked fires once on first composition
        // with the starting type. After a segment tap, the page change arrives here too and
        // onTypeClicked is called again with the same type. A swipe is reported only through this
        // path.
        snapshotFlow { pagerState.currentPage }.collect {
            typeIndex = it
            // first throws if no frequency has that ordinal; currentPage stays within 0..1 here.
            val type = RecurrenceFrequency.values().first { t -> t.ordinal == typeIndex }
            onTypeClicked(type)
        }
    }
}
