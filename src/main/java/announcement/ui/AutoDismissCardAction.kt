package announcement.ui

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.delay

internal suspend fun AutoDismissCardAction(
    pageState : PagerState,
    index : Int,
    cardPagerUiModel: CardPagerUiModel,
    cardsState: MutableState<SnapshotStateList<CardPagerUiModel>>,
    listState : MutableIntState
){
    
    // The 160 ms pause lets the neighbour scroll start before the list shrinks.
    delay(160L)
    
    // Removes the card itself rather than a stored position, so the card passed in is the one that
    // goes.
    cardsState.value.remove(cardPagerUiModel)
    // After removal the next card has shifted into index, so scrolling there keeps it in view.
    pageState.animateScrollToPage(index)
    cardPagerUiModel.onCloseClicked()
}
