/*
 * Centres a 100dp ColoredLoader in whatever space the caller's modifier allows, using
 * colorsOld.iconPurple1 unless another colour is given.
 */
package app.navigation2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.loading.ColoredLoader
import app.theme2.colorsOld

@Composable
fun CenteredLoader(modifier: Modifier = Modifier, color: Color = colorsOld.iconPurple1) {
    // fillMaxSize is added after the caller's modifier, so any size the caller sets first bounds
    // the area the loader is centred in.
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        ColoredLoader(
            color = color,
            modifier = Modifier.size(100.dp)
        )
    }
}
