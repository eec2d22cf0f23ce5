package app.ui.label

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.theme2.getColors
import app.theme2.getTypography

/**
 * Section title above an item list. A header that follows an item list (isDivided) gets extra top
 * space to separate it from the list above.
 */
@Composable
fun Banner(
    header: KListUiModel.ListEntry.HeaderEntry,
    isDivided: Boolean,
    modifier: Modifier = Modifier
) {
    Text(
        text = header.title.asString(LocalContext.current),
        style = getTypography().body2SemiBold.copy(color = getColors().text.secondary),
        modifier = modifier
            .fillMaxWidth()
            .padding(start = 16.dp, end = 16.dp, top = if (isDivided) 24.dp else 8.dp, bottom = 8.dp)
    )
}
