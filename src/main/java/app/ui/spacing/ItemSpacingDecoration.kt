package app.ui.spacing

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Adds half of [spacing] above and below the items of a RecyclerView.
 *
 * @param spacing     desired size between items
 * @param includeEdge if false, the first item gets no space at its top and the items between
 * the first one and the last visible child get no space at their bottom
 */
public open class ItemSpacingDecoration(
  spacing: Int,
  private val includeEdge: Boolean
) : RecyclerView.ItemDecoration() {
  private val spacing: Int

  private val edgeOffset: Int = 0

  // Adds edgeOffset on the left of the first item and on the right of the middle items
  private val includeSide: Boolean = false

  init {
    this.spacing = spacing
  }

  /**
   * Offsets are recomputed per child on each layout pass.
   */
  public override fun getItemOffsets(
    outRect: Rect,
    view: View,
    parent: RecyclerView,
    state: RecyclerView.State
  ) {
    // Offsets are halved so two neighbouring items add up to one full spacing, e.g. spacing 16
    // gives 8 + 8.
    val position = parent.getChildAdapterPosition(view)
    val childCount = parent.childCount
    if (position == 0) { // first item
      outRect.top = if (includeEdge) spacing / 2 else 0
      outRect.left = if (includeSide) edgeOffset / 2 else 0
      outRect.bottom = spacing / 2
      outRect.right = edgeOffset / 2
    } else if (parent.getChildAt(childCount - 1) === view) { // last visible child
      outRect.top = spacing / 2
      outRect.left = edgeOffset / 2
      outRect.bottom = spacing / 2
      outRect.right = edgeOffset / 2
    } else { // middle
      outRect.top = spacing / 2
      outRect.left = edgeOffset / 2
      // Without includeEdge, middle items leave their bottom empty and rely on the next item's top
      // half.
      outRect.bottom = if (includeEdge) spacing / 2 else 0
      outRect.right = if (includeSide) edgeOffset / 2 else 0
    }
  }
}
