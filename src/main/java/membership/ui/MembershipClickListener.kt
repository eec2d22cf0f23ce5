package membership.ui

import android.view.View
import app.binding.GroupListBinding
import app.ordercard.OrderCardIntroParentFragment
import eu.ralnovik.android.data.models.Memberships

class MembershipClickListener(
  val eventType : Int,
  private val binding: Any,
  private val data: Any
): View.OnClickListener {
  /**
   * binding and data are untyped, and eventType decides their casts. A wrong pairing throws
   * ClassCastException here.
   */
  override fun onClick(view: View) {
    // 0: child name click, otherwise: card order flow
    if (eventType == 0) {
      val holder = binding as MembershipViewHolder
      val child = data as Memberships
      val listener = holder.listener
      // A missing member or profile sends an empty name rather than skipping the call.
      listener?.onNameClick(child.member?.profile?.firstName ?: "")
    }
    else {
      val binding = binding as GroupListBinding
      val fragment = data as OrderCardIntroParentFragment
      // The button shows loading only when flowArgument is set and validation runs.
      fragment.flowArgument?.let {
        binding.actionButton.setLoading(true)
        fragment.activityViewModel.validateFlow(it, false)
      }
    }
  }
}
