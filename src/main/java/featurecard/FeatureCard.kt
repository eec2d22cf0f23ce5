package featurecard

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.theme2.colors
import app.theme2.shapes
import app.theme2.typography
import app.ui.clickable.rippleClickable
import eu.ralnovik.android.designsystem.compose.theme.colors.ThemeColor
import eu.ralnovik.android.designsystem.compose.theme.colors.resolveColor

/**
 * One card of the announcement feature carousel: title and subtitle on the card colour, a tap
 * runs onClicked, the close mark runs onClose. The image address is kept for an image loader
 * (none is in the build); pageCount is the carousel's size.
 */
@Composable
fun FeatureCard(
    imageUrl: String,
    title: String,
    subtitle: String,
    color: ThemeColor,
    pageCount: Int,
    onClicked: () -> Unit,
    onClose: () -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(shapes.medium)
            .background(colors.resolveColor(color))
            .rippleClickable(enabled = true, onClick = onClicked)
            .padding(16.dp)
    ) {
        Column(modifier = Modifier.padding(end = 24.dp)) {
            Text(text = title, color = colors.text.primary, style = typography.bodyBold)
            Text(text = subtitle, color = colors.text.secondary, style = typography.caption)
        }
        Text(
            text = "×",
            modifier = Modifier.align(Alignment.TopEnd).rippleClickable(enabled = true, onClick = onClose),
            color = colors.text.primary
        )
    }
}
