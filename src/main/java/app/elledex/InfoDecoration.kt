/*
 * Reserves a gap between consecutive RecyclerView rows and draws an arrow drawable in it.
 * getItemOffsets splits the gap into halves above and below each row. onDraw paints the arrow
 * under every visible child but the last, tinted with tintColor when it is set, in a fixed band
 * from 20dp to 28dp.
 */
package app.elledex

import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.annotation.ColorRes
import androidx.recyclerview.widget.RecyclerView
import app.ui.text3.dpToPx
import eu.ralnovik.android.R
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

internal class InfoDecoration(
    @param:ColorRes private val tintColor: Int?,
) : RecyclerView.ItemDecoration() {

    private val arrowIcon = R.drawable.ic_reward_arrow
    private val verticalGap = dpToPx(8)
    private val lineHeight = dpToPx(5)
    private val left = dpToPx(20)
    private val right = dpToPx(8) + left

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        // Two neighbors together get twice halfLine, which is verticalGap, then the arrow's
        // height, then verticalGap again. At 2x density this is 16 + 10 / 2 = 21px on each side.
        val halfLine = verticalGap + lineHeight / 2

        // Position 0 is checked first, so a list with a single item gets only a bottom offset.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.bottom = halfLine
        } else {
            val adapter = parent.adapter
            if (if (adapter != null) parent.getChildAdapterPosition(view) == adapter.itemCount - 1 else parent.getChildAt(0) == view) {
                outRect.top = halfLine
            } else {
                outRect.top = halfLine
                outRect.bottom = halfLine
            }
        }
    }

    override fun onDraw(
        c: Canvas,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        super.onDraw(c, parent, state)
        val arrowDrawable = ResourcesCompat.getDrawable(parent.context.resources, arrowIcon, null)
        tintColor?.let { arrowDrawable?.setTint(ContextCompat.getColor(parent.context, it)) }
        // The range is empty when there are fewer than two children, so no arrow is drawn then.
        for (i in 0..parent.childCount - 2) {
            val child = parent.getChildAt(i)
            if (child != null) {
                val params =
                    child.layoutParams as RecyclerView.LayoutParams
                val top = child.bottom + params.bottomMargin + verticalGap
                val bottom = top + lineHeight
                arrowDrawable?.setBounds(left, top, right, bottom)
                arrowDrawable?.draw(c)
            }
        }
    }
}
