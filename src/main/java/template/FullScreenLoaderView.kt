package template

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.loading.ColoredLoader
import app.theme2.colorsOld

/**
 * The loader animation centred on a screen that has nothing else to show yet.
 */
@Composable
fun FullScreenLoaderView(modifier: Modifier = Modifier) {
    Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        ColoredLoader(colorsOld.iconPrimary, Modifier.size(48.dp))
    }
}
