/*
 * Scrolls the ScrollState to the ref's float offset, truncated to Int; the ref is read when run is
 * called, not at construction.
 */
package app.onboarding2

import kotlin.jvm.internal.Ref
import androidx.compose.foundation.ScrollState

public class FloatToIntCoroutine(
    public val scrollState: ScrollState,
    public val scrollOffset: Ref.FloatRef
) {
    public suspend fun run() {
        val scrollPosition = scrollOffset.element.toInt()
        scrollState.scrollTo(scrollPosition)
    }
}
