/*
 * Shrinks ViewPager2 pages vertically by a quarter per page of offset: 1.0 when centered, 0.75 at
 * ±1.
 */
package app.onboarding2

import android.view.View
import androidx.viewpager2.widget.ViewPager2

class ScaleDownPageTransformer : ViewPager2.PageTransformer {
    final override fun transformPage(page: View, position: Float) {
        page.scaleY = 1 - kotlin.math.abs(position) * 0.25f
    }
}
