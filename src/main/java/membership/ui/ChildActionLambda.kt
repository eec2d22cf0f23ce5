/*
 * A no-argument callback that reports the bound child to the holder's listener as a child action.
 */
package membership.ui

import eu.ralnovik.android.data.models.Memberships

class ChildActionLambda(
  private val holder: MembershipViewHolder,
  private val child: Memberships
) : () -> Unit {

  override fun invoke() {
    holder.listener?.onChildAction(child)
  }
}
