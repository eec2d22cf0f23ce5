/*
 * Shows banners in a RecyclerView. submitList sorts each incoming BannerItem list by the priority
 * of its type, then hands it to ListAdapter, where BannerDiffCallback works out which rows
 * changed. Each item's type ordinal serves as the view type. onCreateViewHolder turns that ordinal
 * back into a type and picks a holder class, and onBindViewHolder passes the item to the holder.
 * Holders receive whatever listener is set at the moment they are created.
 */
package app.banner

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.banner.BannerViewHolder.ActivateVirtualCardTeenHolder
import app.banner.BannerViewHolder.TellaRexHolder
import app.banner.BannerViewHolder.FreeToPayingHolder
import app.banner.BannerViewHolder.GooglePayHolder
import app.banner.BannerViewHolder.LorviNiaHolder
import app.banner.BannerViewHolder.KycOngoingHolder
import app.banner.BannerViewHolder.KycPerformHolder
import app.banner.BannerViewHolder.EvneToHolder
import app.banner.BannerViewHolder.UserNotPayingHolder
import app.banner.BannerViewHolder.NotificationPermissionHolder
import app.banner.BannerViewHolder.OrderCardHolder
import app.banner.BannerViewHolder.RoundupSavingsHolder
import app.banner.BannerViewHolder.UserChurningHolder
import app.banner.BannerViewHolder.VirtualCardActivatedHolder
import eu.ralnovik.android.data.models.Subscription

class BannerAdapter : ListAdapter<BannerAdapter.BannerItem, RecyclerView.ViewHolder>(BannerDiffCallback) {

    /**
     * Receives clicks and dismissals from the banner holders, which get it through their
     * constructors.
     */
    interface BannerListener {
        fun onBannerClicked(banner: BannerItem)
        fun onBannerDismissed(banner: BannerItem)
    }

    /**
     * Read only in onCreateViewHolder, so setting it after holders exist does not reach those
     * holders.
     */
    var listener: BannerListener? = null

    /**
     * One banner row. type picks both the holder class and the sort priority, and the other fields
     * are data for the holder to bind.
     */
    data class BannerItem(
        val type: BannerItemType,
        val subscription: Subscription?,
        val childId: String?,
        val childName: String?,
        val kycDeadline: Long?,
        val legacyDeadline: Long?,
        val isAdult: Boolean?,
        val isParent: Boolean?,
        val chosenParent: String?,
        val value: String?,
        val isOpenApp: Boolean,
        val rewardAmount: String?,
        val rewardRequirementCount: Int?,
        val canClose: Boolean
    )

    object BannerDiffCallback : DiffUtil.ItemCallback<BannerItem>() {
        /**
         * Uses full data class equality, so a change in any field counts as a different item. For
         * example, a new canClose value makes DiffUtil remove the old row and insert a new one
         * instead of rebinding it.
         */
        override fun areItemsTheSame(
            oldItem: BannerItem,
            newItem: BannerItem
        ): Boolean = oldItem == newItem

        /**
         * Called only for pairs that areItemsTheSame already matched. It compares type and nine
         * payload fields and leaves out childId, childName, isOpenApp and canClose.
         */
        override fun areContentsTheSame(
            oldItem: BannerItem,
            newItem: BannerItem
        ): Boolean = oldItem.type == newItem.type &&
                oldItem.isAdult == newItem.isAdult &&
                oldItem.isParent == newItem.isParent &&
                oldItem.chosenParent == newItem.chosenParent &&
                oldItem.kycDeadline == newItem.kycDeadline &&
                oldItem.legacyDeadline == newItem.legacyDeadline &&
                oldItem.subscription == newItem.subscription &&
                oldItem.value == newItem.value &&
                oldItem.rewardRequirementCount == newItem.rewardRequirementCount &&
                oldItem.rewardAmount == newItem.rewardAmount
    }

    /**
     * The ordinal is the view type, so RecyclerView reuses a holder only for another banner of the
     * same type.
     */
    override fun getItemViewType(position: Int): Int = currentList[position].type.ordinal

    /**
     * Any type without its own branch, including LOCKED_TRANSACTION-like types, falls to
     * EvneToHolder wrapped in a BannerHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        BannerItemType.values().first { it.ordinal == viewType }.let { type ->
            when (type) {
                BannerItemType.REWARD -> TellaRexHolder(parent, listener)
                BannerItemType.FREE_TRIAL -> FreeToPayingHolder(parent, listener)
                BannerItemType.USER_CHURNING -> UserChurningHolder(parent, listener)
                BannerItemType.NOT_PAYING -> UserNotPayingHolder(parent, listener)
                BannerItemType.ORDER_CARD -> OrderCardHolder(parent, listener)
                BannerItemType.ACTIVATE_VIRTUAL_CARD_TEEN -> ActivateVirtualCardTeenHolder(
                    parent,
                    listener
                )
                BannerItemType.VIRTUAL_CARD_ACTIVATED -> VirtualCardActivatedHolder(
                    parent,
                    listener
                )
                BannerItemType.KYC_PERFORM -> KycPerformHolder(parent, listener)
                BannerItemType.KYC_ONGOING_VERIFICATION -> KycOngoingHolder(parent, listener)
                BannerItemType.NOTIFICATION_PERMISSION -> NotificationPermissionHolder(
                    parent,
                    listener
                )
                BannerItemType.GOOGLE_PAY -> GooglePayHolder(parent, listener)
                BannerItemType.KARD_LINK_AVAILABLE -> LorviNiaHolder(parent, listener)
                BannerItemType.ROUNDUP_SAVINGS -> RoundupSavingsHolder(parent, listener)
                else -> EvneToHolder(BannerHolder(parent), listener)
            }
        }


    /**
     * The cast expects every holder from onCreateViewHolder to be a BannerViewHolder; any other
     * holder class would throw ClassCastException here.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        (holder as BannerViewHolder).bind(currentList[position])

    /**
     * Sorts a new list before diffing, so currentList and every position refer to the sorted
     * order. A null list skips sorting and clears the adapter.
     */
    override fun submitList(list: List<BannerItem>?) {
        super.submitList(list?.sortedWith(BannerComparator()))
    }

    /**
     * Sorts by ascending priority. sortedWith is stable, so two banners with priority 1 keep their
     * submitted order, and a priority 0 banner moves ahead of both.
     */
    class BannerComparator() : Comparator<BannerItem> {
        override fun compare(first: BannerItem, second: BannerItem): Int =
            compareValues(first.type.priority, second.type.priority)
    }
}
