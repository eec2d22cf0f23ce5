/*
 * Holds a shared composable content slot that draws nothing for its Modifier.
 */
package app.ui.clickable

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal object ClickableSlots {

    // Empty content slot
    val clickableSlot: @Composable (Modifier) -> Unit = {}
}
