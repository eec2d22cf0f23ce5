/*
 * A click listener that asks the holder's listener to remove the bound child, and does nothing
 * when there is no listener.
 */
package membership.ui

import android.view.View
import eu.ralnovik.android.data.models.Memberships

class ChildRemoveClickListener(
  private val holder: MembershipViewHolder,
  private val child: Memberships
) : View.OnClickListener {

  override fun onClick(view: View) {
    holder.listener?.onChildRemove(child)
  }
}
