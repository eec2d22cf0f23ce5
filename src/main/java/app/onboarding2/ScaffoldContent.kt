/*
 * Compose content for ConfirmationDialogFragment: a Material 3 Scaffold whose body comes from
 * DefaultDismissCallback. Its modifier links nested scrolling to the surrounding View system.
 */
package app.onboarding2

import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.runtime.Composer

internal class ScaffoldContent(private val host: ConfirmationDialogFragment) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Skip when nothing changed and the composer allows skipping.
        if ((changed and 0xb) == 0x2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The nested scroll interop connection lets scrolling inside the scaffold cooperate
            // with a scrolling parent View.
            Scaffold(Modifier.nestedScroll(rememberNestedScrollInteropConnection(null, composer, 0, 1), null), null, 0L, 0L, 0.0f, 0.0f, null, composableLambda(composer, -1245510845, true, DefaultDismissCallback(this.host)), composer, 12582912, 126)
        }
    }
}
