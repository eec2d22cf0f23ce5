/*
 * Two grid item contents that each draw only a Spacer with a bare Modifier, so each gives a cell
 * with zero size and nothing visible.
 */
package telvevo.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object BadgePlaceholderItems {
    val firstPlaceholderContent: @Composable LazyGridItemScope.() -> Unit = {
        Spacer(
            modifier = Modifier
        )
    }

    val secondPlaceholderContent: @Composable LazyGridItemScope.() -> Unit = {
        Spacer(
            modifier = Modifier
        )
    }
}
