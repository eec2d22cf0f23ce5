package app.ui

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

public class FadePageTransformer : ViewPager2.PageTransformer {
    /**
     * Interface definition for a callback to be invoked when a view has been laid out
     * and the ViewPager2's scroll position has been updated.
     *
     * @param view     The view to be transformed.
     * @param position The position of [view] relative to the current position of
     * the ViewPager2. When the ViewPager2 is in an "idle" position (i.e., fully scrolled to a
     * particular item), 0 indicates a view that is currently onscreen. A value of -1 or 1 indicates
     * a view that is not onscreen. A value between -1 and 0 indicates a view that is slightly
     * offscreen to the left; a value between 0 and 1 indicates a view that is slightly offscreen to
     * the right.
     */
    override fun transformPage(view: View, position: Float) {
        // Cancels the normal page slide so every page stays in place and they overlap.
        view.translationX = -position * view.width

        // Shrink the page near the center and hide it past the halfway position
        if (abs(position) < 0.5) {
            view.visibility = View.VISIBLE
            view.scaleX = 1 - abs(position)
            view.scaleY = 1 - abs(position)
        } else if (abs(position) > 0.5) {
            view.visibility = View.GONE
        }
    }
}
