/*
 * Shrinks and shifts ViewPager2 pages as they move away from the centre, so neighbouring pages
 * show smaller at the edges. Only pages at position 1 or less are transformed, and scale falls
 * linearly with distance down to a floor of 0.85.
 */
package app.ui

import android.view.View
import androidx.viewpager2.widget.ViewPager2

class CarouselPageTransformer : ViewPager2.PageTransformer {
    override fun transformPage(
        view: View,
        position: Float,
    ) {
        val pageWidth = view.width
        val pageHeight = view.height
        val pageTranslationActual: Float
        val horizontalOffsetActual: Float

        if (position <= 1) {
            val maxScale = 1.0f
            val minScale = 0.85f

            // Scale is 1 minus the distance from the centre, floored at 0.85: position 0.1 gives
            // 0.9, and position 0.5 or beyond gives 0.85.
            val scaleFactor = Math.max(minScale, maxScale - Math.abs(position))
            val verticalMargin = pageHeight * (maxScale - scaleFactor) / 2
            val horizontalMargin = pageWidth * (maxScale - scaleFactor) / 2
            // Pages left of the centre shift right and all others shift left; e.g. width 1000,
            // height 1600, position 0.1: margins are 50 and 80, so translationX is -50 + 40 = -10.
            pageTranslationActual =
                if (position < 0) {
                    horizontalOffsetActual = horizontalMargin - verticalMargin / 2
                    horizontalOffsetActual
                } else {
                    horizontalOffsetActual = -horizontalMargin + verticalMargin / 2
                    horizontalOffsetActual
                }

            view.translationX = pageTranslationActual
            view.scaleX = scaleFactor
            view.scaleY = scaleFactor
        }
    }
}
