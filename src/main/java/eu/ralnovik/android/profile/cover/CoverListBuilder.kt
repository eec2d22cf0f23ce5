/*
 * Turns a loaded cover state into lazy-list content, emitting one CoverItem per cover in list
 * order.
 */
package eu.ralnovik.android.profile.cover

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items

internal class CoverListBuilder(private val uiState: CoverViewModel.CoverUiState.Loaded) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.items(uiState.covers) { cover ->
            CoverItem(cover)
        }
    }
}
