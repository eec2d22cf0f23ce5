/*
 * Keeps its own copy of the invitations and redraws every row whenever submitItems replaces the
 * whole list. Each row binds the item at its position.
 */
package invitations

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import referral.ui.ReferralInvitationViewHolder
import referral.ui.ReferralItems

/**
 * The see-more screen's invitations, one row each; the screen hands over a new list on every
 * step.
 */
class InvitationsAdapter(
    private val callbacks: Callbacks,
) : RecyclerView.Adapter<ReferralInvitationViewHolder>() {

    interface Callbacks {
        fun showError(messageRes: Int)
    }

    private val items = mutableListOf<ReferralItems.Item>()

    /**
     * The list is cleared and then refilled with copies of the entries, so later changes to the
     * caller's list only show after the next submit.
     */
    fun submitItems(newItems: MutableList<out ReferralItems.Item>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    /**
     * Every view type gets the same holder. The callbacks are passed as its listener only when
     * they also implement ReferralItems.Listener; otherwise the holder gets null.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReferralInvitationViewHolder =
        ReferralInvitationViewHolder.ReferredUserViewHolder(parent, callbacks as? ReferralItems.Listener)

    override fun onBindViewHolder(holder: ReferralInvitationViewHolder, position: Int) = holder.bind(items[position])
}
