package app.navigation2

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme2.colors

/**
 * Shared slot contents for top bar scaffolds.
 */
object TopBarDefaults {

    /**
     * Scaffold content that shows a centered loader inside the scaffold's inner padding.
     */
    val backIconContent: @Composable (PaddingValues) -> Unit = {
        CenteredLoader(
            modifier = Modifier.padding(it),
            color = colors.icon.primary,
        )
    }
}
