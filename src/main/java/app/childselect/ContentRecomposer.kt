/*
 * Composable callable that draws one child-select state by handing it to the owning top-up
 * fragment's renderState.
 */
package app.childselect

import androidx.compose.runtime.Composable
import app.childselect.ChildSelectViewModel.ChildSelectState

class ContentRecomposer(
    private val owner: TopUpIntroFragment,
    private val item: ChildSelectState
) {
    @Composable
    operator fun invoke() {
        owner.renderState(item)
    }
}
