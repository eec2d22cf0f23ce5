package app.ui.lazy

import androidx.compose.runtime.Composer
import androidx.compose.foundation.lazy.LazyItemScope

/**
 * Draws the loading item's content inside a lazy list, passing its change flags through.
 */
internal class LoadingItemContent(
    val content: Function2<Composer, Int, Unit>,
    val flags: Int
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        // When the change flags show nothing changed and the composer can skip, the content is
        // skipped.
        if (changed and 0x51 == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The content's own change flags sit at bit 15 of the list's flags.
            content(composer, flags shr 15 and 0xe)
        }
    }
}
