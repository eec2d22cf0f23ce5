/*
 * A tap handler that passes the child's member id to the holder's listener, or an empty string
 * when the member or id is null.
 */
package membership.ui

import android.view.View
import eu.ralnovik.android.data.models.Memberships

class MemberIdTapLambda(
  private val holder: MembershipViewHolder,
  private val child: Memberships
) : (View) -> Unit {

  override fun invoke(it: View) {
    holder.listener?.onMemberIdClick(child.member?.id ?: "")
  }
}
