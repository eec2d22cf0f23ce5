package app.ui.illustrations

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import eu.ralnovik.android.R

/** A design-system illustration: the drawable it is drawn from. */
class Illustration(@DrawableRes val drawableRes: Int)

/** The illustrations screens name, grouped by family. */
object Illustrations {
    object PillowIcons {
        val PillowIllus = Illustration(R.drawable.illustration_pillow)
    }
}

/** Draws [icon] at the modifier's width, its height [ratio] times that width. */
@Composable
fun DrawLabelIcon(ratio: Float, modifier: Modifier = Modifier, icon: Illustration) {
    Image(
        painter = painterResource(icon.drawableRes),
        contentDescription = null,
        modifier = modifier.aspectRatio(1f / ratio),
        contentScale = ContentScale.Fit,
    )
}
