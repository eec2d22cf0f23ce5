package telvevo.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer

internal class ListItemContentLambda(
    private val items: List<TelveVoItemUiModel>,
): (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        // Compose "changed" bits: 6 marks the scope slot, 0x30 the index slot
        var dirty = changed
        if ((changed and 6) == 0) dirty = dirty or (if (composer.changed(scope)) 4 else 2)
        if ((changed and 0x30) == 0) dirty = dirty or (if (composer.changed(index)) 32 else 16)
        // Takes the short branch only when bit 0 is clear, bits 1, 4 and 7 are set, and
        // composer.skipping returns true.
        if ((dirty and 0x93) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Throws when index is outside items.
            TelveVoItem(
                items[index],
                null,
                composer,
                ((dirty and 0xe) shr 3) and 0xe or 0,
                2,
            )
        }
    }
}
