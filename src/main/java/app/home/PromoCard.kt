/*
 * Draws an announcement as a full-width card with rounded top corners. It stacks a tinted image, a
 * tag badge, a centred title and description, and a button that calls the model's own click
 * handler. All values come from AnnouncementUiModel, and the card keeps no state.
 */
package app.home

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme2.AppTheme
import background.Background
import background.renderTitle
import com.bumptech.glide.integration.compose.CrossFade
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import eu.ralnovik.android.designsystem.compose.theme.colors.ThemeColor
import eu.ralnovik.android.designsystem.compose.theme.colors.resolveColor
import ui.button.LegacyButton
import ui.button.KButtonSize

/**
 * The opt-in is needed because GlideImage and CrossFade are marked experimental in Glide's Compose
 * integration.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun PromoCard(model: AnnouncementUiModel) {
    // Clipping comes before background so the fill follows the rounded shape. Only the top corners
    // are rounded, so the bottom edge stays square.
    Column(
        Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .clip(RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp))
            .background(color = AppTheme.colors.background.secondary),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The image is fitted inside a box 200dp high. Behind it, a vertical gradient fades the
        // model colour from solid to transparent and is drawn at 0.15 alpha overall, so the top of
        // the box shows the colour at 15% opacity and the bottom shows none.
        GlideImage(
            model = model.img,
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .height(200.dp)
                .background(
                    Brush.verticalGradient(
                        colors = listOf(
                            AppTheme.colors.resolveColor(model.color),
                            AppTheme.colors.resolveColor(model.color).copy(alpha = 0.0f),
                        )
                    ),
                    alpha = 0.15f
                ),
            contentScale = ContentScale.Fit,
            transition = CrossFade
        )
        // The badge uses fixed theme colours and ignores model.color.
        renderTitle(
            title = model.tag,
            color = ThemeColor.textOnColor,
            background = Background.StaticColor(backgroundColor = ThemeColor.surfaceAccentPink),
            modifier = Modifier.padding(top = 24.dp),
        )
        // Top padding comes before fillMaxWidth and horizontal padding after, so the text spans
        // the full width minus 16dp on each side.
        Text(
            text = model.title.value,
            modifier = Modifier
                .padding(top = 8.dp)
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            color = AppTheme.colors.text.primary,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.title3Bold
        )
        Text(
            text = model.desc.value,
            modifier = Modifier
                .padding(top = 16.dp)
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            color = AppTheme.colors.text.secondary,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.body2Medium
        )
        // The two chained 16dp horizontal paddings add up to a 32dp inset on each side.
        LegacyButton(
            title = model.btn.label,
            onClick = model.btn.onClick,
            modifier = Modifier
                .padding(
                    top = 24.dp,
                    bottom = 32.dp,
                )
                .padding(horizontal = 16.dp)
                .padding(horizontal = 16.dp),
            size = KButtonSize.KButtonSizeDefaults.smallSize(),
        )
    }
}
