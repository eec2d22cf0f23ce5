/*
 * Row holder for membership items; it keeps the nullable listener that the click helpers here
 * notify.
 */
package membership.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class MembershipViewHolder(
  view: View,
  val listener: OnCguClickHandler.Listener?
) : RecyclerView.ViewHolder(view) {

  companion object {
    const val VIEW_TYPE = 0
  }
}
