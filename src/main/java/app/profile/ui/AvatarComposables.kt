/*
 * Defines two composable lambdas for avatar slots: a themed circular placeholder showing a camera
 * icon, and a loader meant to run inside an animated-visibility transition.
 */
package app.profile.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.loading.ColoredLoader
import app.theme2.getColorsOld
import eu.ralnovik.android.R

/**
 * The modifier order forms two rings: a 38dp avatarBackground circle, then 3dp padding, so the
 * inner avatarInnerBackground circle is 32dp wide.
 */
val avatarPlaceholder: @Composable () -> Unit = {
    Box(
        modifier = Modifier
            .size(38.dp)
            .background(getColorsOld().avatarBackground, CircleShape)
            .padding(3.dp)
            .background(getColorsOld().avatarInnerBackground, CircleShape),
        contentAlignment = Alignment.TopStart
    ) {
        // The child's own align(Center) overrides the Box's TopStart contentAlignment, so the icon
        // stays centred.
        Icon(
            painter = painterResource(id = R.drawable.ic_default_camera),
            contentDescription = null,
            tint = getColorsOld().avatarIcon,
            modifier = Modifier
                .size(16.dp)
                .align(Alignment.Center)
        )
    }
}

/**
 * The AnimatedVisibilityScope receiver goes unused; it only shows a 48dp loader tinted with the
 * theme's loader colour.
 */
val avatarVisibility: @Composable AnimatedVisibilityScope.() -> Unit = {
    ColoredLoader(getColorsOld().loader, modifier = Modifier.size(48.dp))
}
