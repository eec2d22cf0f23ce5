/*
 * Turns a view click into an AcceptedChild card-type event that carries the bound child.
 */
package membership.ui

import android.view.View
import eu.ralnovik.android.data.models.Memberships

class AcceptedChildLambda(
  private val holder: MembershipViewHolder,
  private val child: Memberships
) : (View) -> Unit {

  override fun invoke(it: View) {
    // Nothing happens while the holder has no listener.
    holder.listener?.onCardTypeClick(OnCguClickHandler.RejectionReasonListener.AcceptedChild, child)
  }
}
