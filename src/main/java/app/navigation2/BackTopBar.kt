/*
 * Provides two full-screen loading layouts. showBackTopBar places a navigation bar with a back
 * action over a centred loader. showTopBar builds a Scaffold whose content is
 * TopBarDefaults.backIconContent, so it also shows only a centred loader, inset by the scaffold's
 * padding.
 */
package app.navigation2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import ui.button.KButtonSize
import eu.ralnovik.android.designsystem.compose.theme.colors.ThemeColor
import eu.ralnovik.android.designsystem.compose.theme.colors.resolveBaseColor
import eu.ralnovik.android.designsystem.compose.theme.colors.resolveColor
import app.ui.sections.ActionsUiModel
import app.ui.sections.DrawUiModel
import app.ui.sections.KNavBarUiModel
import androidx.compose.ui.graphics.SolidColor
import app.theme2.colors
import app.theme2.colorsOld
import app.theme2.shapes
import androidx.compose.foundation.layout.statusBarsPadding

@Composable
fun showBackTopBar(onBackClickAction: () -> Unit) {
    // The box fills the screen below the status bar, and clipping before the background gives the
    // background the large rounded shape.
    Box(
        modifier = Modifier.fillMaxSize().statusBarsPadding()
            .clip(shapes.large)
            .background(colors.background.primary),
        contentAlignment = Alignment.TopStart,
    ) {
        DrawUiModel(
            uiModel = KNavBarUiModel(
                startItem = ActionsUiModel.ActionButton(
                    ActionsUiModel.ActionButton.ButtonSide.BOTTOM,
                    onClick = onBackClickAction
                )
            ),
            modifier = Modifier.align(Alignment.TopCenter)
        )
        // The 100dp size caps the loader's own fillMaxSize box, so the loader stays 100dp and
        // centred.
        CenteredLoader(
            modifier = Modifier
                .align(Alignment.Center)
                .size(100.dp),
        )
    }
}

@Composable
fun showTopBar(
    bgColor: ThemeColor? = ThemeColor.backgroundBrandBoldest,
    iconColor: ThemeColor? = null
) {
    // A null bgColor adds no background. Otherwise the background takes the old palette's base
    // colour, while containerColor comes from iconColor when given and from surface primary when
    // not; with both defaults, the brand boldest token is the background and surface primary is
    // the container.
    Scaffold(
        modifier = bgColor?.let { color ->
            Modifier.background(
                SolidColor(colorsOld.resolveBaseColor(color))
            )
        } ?: Modifier,
        containerColor = iconColor?.let { colors.resolveColor(it) }
            ?: colors.surface.primary,
        content = TopBarDefaults.backIconContent
    )
}
