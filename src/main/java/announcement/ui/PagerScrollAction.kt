/*
 * Scrolls the pager to the page beside a given index.
 */
package announcement.ui

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.State

internal suspend fun PagerScrollAction(index : Int, pageState : PagerState, pageCountState: State<Int>){
  // The last valid index is one less than the page count.
  val lastIndex = pageCountState.value -1
   // Example with 3 pages: index 2 goes back to page 1, and index 0 or 1 moves forward one page.
   if(index == lastIndex) pageState.scrollToPage(index -1)
   else pageState.scrollToPage(index + 1)
}
