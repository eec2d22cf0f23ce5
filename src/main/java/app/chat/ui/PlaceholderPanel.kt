/*
 * Lays out a panel row with a small avatar and a fixed bubble that invokes the model. At the far
 * end sits one bubble per entry in the model's downloadOptions, and each reports its own option
 * back to the model. renderButton draws every bubble.
 */
package app.chat.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.material3.Text
import app.theme2.colors
import app.theme2.typography
import app.ui.clickable.safeRippleClickable

object PlaceholderPanel {
    @Composable
    fun renderPanel(model: PlaceholderModel) {
        Row(
            modifier = Modifier
                .padding(top = 16.dp)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // The avatar gets an extra-small size and an empty click handler, so tapping it does
            // nothing.
            app.avatar2.AvatarComposables.UserAvatarFromModel(app.avatar2.FileInfo("", app.avatar2.Size2.XSmall)) { }
            renderButton("Placeholder...", model::invoke)
            // The weighted spacer takes all leftover width, which pushes the options row to the
            // panel's end.
            Spacer(Modifier.weight(1f))
            Row(
                modifier = Modifier.wrapContentWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                val options = model.downloadOptions
                // Each option is labelled with its toString, and its click passes that same option
                // to onOptionClicked. An empty list leaves just the spacer.
                for (option in options) {
                    renderButton(option.toString()) {
                        model.onOptionClicked(option)
                    }
                }
            }
        }
    }

    @Composable
    fun renderButton(text: String, onClick: () -> Unit = {}) {
        // The 8dp start padding comes before the clip and the background, so it forms a gap
        // outside the bubble. The 10dp and 6dp padding comes after the clickable, so it lies
        // inside the colored, tappable area.
        Box(
            modifier = Modifier
                .padding(start = 8.dp)
                .clip(RoundedCornerShape(topStart = 14.dp, topEnd = 14.dp, bottomEnd = 14.dp, bottomStart = 4.dp))
                .background(colors.surface.secondary)
                .safeRippleClickable(onClick = { onClick() })
                .padding(horizontal = 10.dp, vertical = 6.dp)
                .wrapContentWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            // Turning off font padding means the text adds no extra platform spacing inside the
            // bubble.
            Text(
                text = text,
                modifier = Modifier.align(Alignment.Center),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                color = colors.text.secondary,
                style = typography.label.copy(platformStyle = PlatformTextStyle(includeFontPadding = false))
            )
        }
    }
}
