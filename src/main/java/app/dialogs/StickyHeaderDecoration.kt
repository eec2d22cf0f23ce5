package app.dialogs

import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class StickyHeaderDecoration(
    val listener: StickyHeaderListener
) : RecyclerView.ItemDecoration() {
    var headerHeight: Int = 0

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)

        // With no children attached there is nothing to anchor a header to, so nothing is drawn.
        val topChild = parent.getChildAt(0) ?: return
        val topChildPosition = parent.getChildAdapterPosition(topChild)
        if (topChildPosition == RecyclerView.NO_POSITION) return

        // iterate from topChildPosition to the beginning to find the new current header position
        val currentHeaderPos = (topChildPosition downTo 0)
            .find { position -> listener.isHeaderPosition(position) }
        // A header is inflated and bound again on every draw pass; when no header exists at or
        // above the top child, nothing is drawn.
        val currentHeader = currentHeaderPos
            ?.let { headerPos ->
                val headerLayout = listener.getHeaderLayoutRes()
                LayoutInflater.from(parent.context).inflate(headerLayout, parent, false)
                    .also { header ->
                        // bind header to data
                        listener.bindHeader(headerPos, header)
                    }
            } ?: return


        // measure and layout header
        val widthSpec = View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
        // UNSPECIFIED lets the header take its natural height instead of being limited by the list
        // height.
        val heightSpec = View.MeasureSpec.makeMeasureSpec(
            parent.height,
            View.MeasureSpec.UNSPECIFIED
        )

        val childWidthSpec =
            ViewGroup.getChildMeasureSpec(
                widthSpec,
                parent.paddingLeft + parent.paddingRight,
                currentHeader.layoutParams.width
            )
        val childHeightSpec = ViewGroup.getChildMeasureSpec(
            heightSpec, parent.paddingTop
                    + parent.paddingBottom, currentHeader.layoutParams.height
        )
        currentHeader.measure(childWidthSpec, childHeightSpec)

        val width = currentHeader.measuredWidth
        headerHeight = currentHeader.measuredHeight
        // The header is laid out at the origin and never attached; it is only drawn onto the
        // canvas.
        currentHeader.layout(0, 0, width, headerHeight)
        val contactPoint = currentHeader.bottom

        // find the child that touches the bottom of the header
        var childInContact: View? = null
        for (index in 0 until parent.childCount) {
            val child = parent.getChildAt(index)
            var heightTolerance = 0
            // currentHeaderPos is an adapter position, while index is a child index within the
            // visible views.
            if (currentHeaderPos != index) {
                if (parent.getChildAdapterPosition(child) < 0) continue
                if (listener.isHeaderPosition(parent.getChildAdapterPosition(child))) {
                    // Header children are treated as headerHeight tall, so a shorter next header
                    // still counts as touching the sticky header's bottom edge.
                    heightTolerance = headerHeight - child.height
                }
            }

            val lastItemBottom =
                if (child.top > 0)
                    child.bottom + heightTolerance
                else
                    child.bottom
            // This finds the first child whose span covers the sticky header's bottom edge.
            if (lastItemBottom > contactPoint && child.top <= contactPoint) {
                childInContact = child
                break
            }
        }

        if (childInContact != null) {
            val childInContactPos = parent.getChildAdapterPosition(childInContact)
            // When the touching child is a header, the current header is drawn above it so that it
            // looks pushed up and off screen by the next one.
            if (childInContactPos > 0 &&
                listener.isHeaderPosition(childInContactPos)
            ) {
                c.save()
                c.translate(0F, childInContact.top.toFloat() - currentHeader.height)
                currentHeader.draw(c)
                c.restore()
                return
            }
        }
        c.save()
        // Otherwise the header stays pinned at the top of the list.
        c.translate(0f, 0f)
        currentHeader.draw(c)
        c.restore()
    }

    /**
     * This class will provide [StickyHeaderDecoration] all the information necessary to
     * detect and draw sticky headers.
     */
    interface StickyHeaderListener {
        /**
         *
         * Identify if the position corresponds to a header view.
         * @param itemPosition [Int], position of the target item.
         * @return true if the [itemPosition] is header position, otherwise false.
         */
        fun isHeaderPosition(itemPosition: Int): Boolean

        /**
         *
         * Return the layout resource of the header view.
         */
        fun getHeaderLayoutRes(): Int

        /**
         * Bind the header view to the data at [headerPosition].
         */
        fun bindHeader(headerPosition: Int, header: View)
    }

}
