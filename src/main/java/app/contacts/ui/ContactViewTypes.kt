/*
 * The adapter maps each ContactItem to a row kind through its viewType ordinal, inflates that
 * kind's layout in onCreateViewHolder, and leaves filling the row to the holder's bind. Header
 * rows use item_contact_header in two places: as list rows and as the pinned header that
 * StickyHeaderDecoration draws. Both paths bind it through FormattedTextViewHolder.
 */
package app.contacts.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.binding.AvatarCardBinding
import app.binding.ConstraintRootBinding2
import app.binding.ContactInviteBinding
import app.binding.DualAvatarBinding
import app.binding.LayoutRootBinding
import app.binding.TwoTextBinding
import app.dialogs.StickyHeaderDecoration
import eu.ralnovik.android.R
import eu.ralnovik.android.designsystem.AvatarView
import eu.ralnovik.android.common.ui.view.AvatarView as CommonAvatarView

/**
 * Adapter of the contact lists. Each ContactItem carries one of the row kinds below, and the
 * adapter picks a layout and a view holder by it; header rows also stick to the top.
 */
class ContactViewTypes : ListAdapter<ContactItem, ContactViewHolder>(ItemDiff),
    StickyHeaderDecoration.StickyHeaderListener {
    /**
     * Each constant's ordinal is the integer view type RecyclerView sees, and onCreateViewHolder
     * indexes values() with it, so the two directions stay in step as long as both go through this
     * enum.
     */
    enum class ContactViewType {
        HEADER,
        KARD_LINK,
        RIB,
        EXTERNAL_TRANSFERT,
        ALREADY_ONKARD,
        INVITE_CONTACT,
        KARD_LINK_CONTACT,
        REQUEST_PERMISSIONS,
        PERMISSION_BUTTON,
    }

    /**
     * For example, HEADER gives 0 and RIB gives 2, and onCreateViewHolder turns 2 back into RIB.
     */
    override fun getItemViewType(position: Int) = getItem(position).viewType.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Passing false lets RecyclerView attach the row itself; parent only supplies the layout
        // params.
        fun inflate(layout: Int) = inflater.inflate(layout, parent, false)
        // INVITE_CONTACT, KARD_LINK_CONTACT, REQUEST_PERMISSIONS and PERMISSION_BUTTON all fall to
        // the else branch and share FriendViewHolder.
        return when (ContactViewType.values()[viewType]) {
            // The header layout's root is the TextView itself, so that one view fills both slots
            // of TwoTextBinding.
            ContactViewType.HEADER -> (inflate(R.layout.item_contact_header) as TextView).let {
                FormattedTextViewHolder(TwoTextBinding(it, it))
            }
            ContactViewType.KARD_LINK -> ActionViewHolder(LayoutRootBinding(inflate(R.layout.item_contact_kard_link) as ConstraintLayout))
            ContactViewType.RIB -> ItemClickViewHolder(ConstraintRootBinding2(inflate(R.layout.item_contact_rib) as ConstraintLayout))
            ContactViewType.EXTERNAL_TRANSFERT -> (inflate(R.layout.item_contact_beneficiary) as ConstraintLayout).let {
                // requireViewById throws here if the layout lacks one of these ids, so a missing
                // view fails at creation instead of at bind.
                ContactItemViewHolder(
                    DualAvatarBinding(it, it.requireViewById<CommonAvatarView>(R.id.avatarBank), it.requireViewById<AvatarView>(R.id.avatarInitials),
                        it.requireViewById<TextView>(R.id.tvBankName), it.requireViewById<TextView>(R.id.subtitleText))
                )
            }
            ContactViewType.ALREADY_ONKARD -> (inflate(R.layout.item_contact_karder) as ConstraintLayout).let {
                ContactDetailViewHolder(
                    AvatarCardBinding(it, it.requireViewById<AvatarView>(R.id.avatar), it.requireViewById<AppCompatTextView>(R.id.contactName),
                        it.requireViewById<AppCompatTextView>(R.id.contactSubtitle))
                )
            }
            else -> FriendViewHolder(ContactInviteBinding.inflate(inflater, parent))
        }
    }

    override fun onBindViewHolder(holder: ContactViewHolder, position: Int) = holder.bind(getItem(position))

    /**
     * Decided by the item's class, not by its viewType.
     */
    override fun isHeaderPosition(itemPosition: Int) = getItem(itemPosition) is ContactItem.HeaderItem

    override fun getHeaderLayoutRes() = R.layout.item_contact_header

    /**
     * The header view comes from getHeaderLayoutRes, so the cast holds for the same reason as for
     * HEADER rows; each call builds a new holder.
     */
    override fun bindHeader(headerPosition: Int, header: View) =
        FormattedTextViewHolder(TwoTextBinding(header as TextView, header)).bind(getItem(headerPosition))

    /** Rows are the same when their kind and id match; their contents when the items are equal. */
    private object ItemDiff : DiffUtil.ItemCallback<ContactItem>() {
        // Comparing viewType as well keeps items of different kinds that share an itemId from
        // being taken for one row.
        override fun areItemsTheSame(oldItem: ContactItem, newItem: ContactItem) =
            oldItem.viewType == newItem.viewType && oldItem.itemId == newItem.itemId

        // A change in any field that equals compares makes DiffUtil report the row as changed, so
        // it is rebound through onBindViewHolder.
        override fun areContentsTheSame(oldItem: ContactItem, newItem: ContactItem) = oldItem == newItem
    }
}
