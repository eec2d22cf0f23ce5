/*
 * Lays out a screen's bottom actions as a full-width column, each child centred and separated by a
 * fixed gap, padded clear of the system navigation bar.
 */
package app.bottombar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** A screen's bottom bar: its actions stacked full width above the navigation bar. */
@Composable
fun BottomButtonsBar(
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit
) {
    // The caller's modifier is applied first, then full width, then the navigation bar inset, and
    // the 16dp padding inside that inset, so the content keeps 16dp on every side above the bar;
    // spacedBy puts 8dp only between children, not before the first or after the last.
    Column(
        modifier = modifier.fillMaxWidth().navigationBarsPadding().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        content = content
    )
}
