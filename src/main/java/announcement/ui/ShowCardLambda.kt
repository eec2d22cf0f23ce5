/*
 * Handles a tap on a card as a callable object. It stores the tapped index, then starts two
 * coroutines in the given scope.
 */
package announcement.ui

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * All dependencies are captured at construction, so one instance stays tied to one card and one
 * index.
 */
internal class ShowCardLambda(
    private val index : Int,
    private val scope : CoroutineScope,
    private val listState: MutableIntState,
    private val pageState : PagerState,
    private val pageCountState : State<Int>,
    private val cardModel: CardPagerUiModel,
    private val cardsState: MutableState<SnapshotStateList<CardPagerUiModel>>,
) : () -> Unit{
    
    override fun invoke() {
        // The tapped index is kept in the shared state; the dismiss coroutine removes the card itself.
        listState.intValue = index
        // The first coroutine jumps right away to the neighbouring page chosen by
        // PagerScrollAction.
        scope.launch { PagerScrollAction(index, pageState, pageCountState) }
        // The second coroutine waits 160 ms, removes this card from the list, animates back to the
        // same index, and then runs the card's close callback.
        scope.launch { AutoDismissCardAction(pageState, index, cardModel, cardsState, listState) }
    }
}
