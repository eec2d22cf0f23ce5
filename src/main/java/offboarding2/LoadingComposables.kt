/*
 * Supplies a full-screen loading placeholder. A box fills its parent with the primary background
 * colour and holds a 100 dp loader in the theme's icon colour.
 */
package offboarding2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.loading.ColoredLoader
import app.theme2.getColorsOld

object LoadingComposables {

    internal val loadingContent: @Composable () -> Unit = {
        Box(
            modifier = Modifier.fillMaxSize().background(color = getColorsOld().backgroundPrimary1),
            contentAlignment = Alignment.TopStart,
        ) {
            // The align modifier overrides the box's TopStart alignment, so the loader sits at the
            // centre.
            ColoredLoader(
                color = getColorsOld().iconPrimary,
                modifier = Modifier.size(100.dp).align(Alignment.Center),
            )
        }
    }
}
