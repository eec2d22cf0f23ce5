/*
 * Paints a 1 dp divider drawable under each visible RecyclerView child except the last, spanning
 * the width inside the list's horizontal padding.
 */
package app.dialogs

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.text3.dpToPx

class DrawableDividerDecoration(private val dividerDrawable: Drawable) :
    RecyclerView.ItemDecoration() {

    override fun onDraw(
        canvas: Canvas,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        val childCount = parent.childCount
        // The range ends at childCount - 2, so the last child gets no divider; with zero or one
        // child the range is empty.
        for (i in 0..childCount - 2) {
            val child: View? = parent.getChildAt(i)
            if (child != null) {
                val lp = child.layoutParams as RecyclerView.LayoutParams
                val top = child.bottom + lp.bottomMargin
                val bottom = top + dpToPx(1)
                dividerDrawable.setBounds(left, top, right, bottom)
                dividerDrawable.draw(canvas)
            }
        }
    }
}
