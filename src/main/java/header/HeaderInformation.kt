/*
 * Stacks the balance text at the bottom centre of a box sized by the caller's modifier, and ties
 * the text's opacity to the header's open progress.
 */
package header

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.unit.dp
import app.theme2.getColors
import app.theme2.getTypography

/**
 * The home's collapsing header: the balance, shown as the header opens (progress 0 to 1).
 */
@Composable
fun HeaderInformation(progress: Float, modifier: Modifier = Modifier, balance: String) {
    Box(modifier = modifier, contentAlignment = Alignment.BottomCenter) {
        // The alpha clamps progress first: 1.3 draws the text fully opaque, -0.2 hides it, and 0.5
        // draws it half transparent.
        Text(
            text = balance,
            modifier = Modifier.padding(bottom = 16.dp).alpha(progress.coerceIn(0f, 1f)),
            color = getColors().text.primary,
            style = getTypography().amount
        )
    }
}
