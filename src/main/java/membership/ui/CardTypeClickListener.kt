/*
 * Sends each view click to the holder's listener as a card-type event for the type given at
 * construction.
 */
package membership.ui

import android.view.View
import eu.ralnovik.android.data.models.Memberships

class CardTypeClickListener(
  private val holder: MembershipViewHolder,
  private val cardType: OnCguClickHandler.RejectionReasonListener
) : View.OnClickListener {

  /**
   * This is never reassigned, so every click passes null as the child.
   */
  private val child: Memberships? = null

  override fun onClick(view: View) {
    holder.listener?.onCardTypeClick(cardType, child)
  }
}
