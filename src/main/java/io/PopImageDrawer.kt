/*
 * Draws the element's own content first, then every PopImage in the list on top of it. Each image
 * is centred on the element at its scaled size and shifted by its animated offsets.
 */
package io

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize

class PopImageDrawer(
    private val popImages: SnapshotStateList<PopImage>
) : (ContentDrawScope) -> Unit {
    override fun invoke(scope: ContentDrawScope) {
        scope.drawContent()
        for (popImage in popImages) {
            val width = popImage.width * popImage.scale.value
            val height = popImage.height * popImage.scale.value
            val size = IntSize(width.toInt(), height.toInt())

            // Centring uses the scaled size: on a 400×400 element, a 100×100 image at scale 0.5
            // becomes 50×50 and lands at (175 + offsetX, 175 + offsetY).
            val offset = IntOffset(
                ((scope.size.width / 2f - size.width / 2).toInt() + popImage.offsetX.value)
                    .toInt(),
                ((scope.size.height / 2f - size.height / 2).toInt() + popImage.offsetY.value)
                    .toInt()
            )
            scope.drawImage(
                image = popImage.image,
                srcOffset = IntOffset.Zero,
                dstOffset = offset,
                dstSize = size,
                alpha = popImage.alpha.value
            )
        }
    }
}
