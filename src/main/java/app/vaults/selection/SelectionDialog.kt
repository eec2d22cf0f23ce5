/*
 * List adapter for vault rows, diffed by VaultDiff so that submitting a new list only redraws the
 * rows that changed. A row of type ITEM_VAUlT_NEW shows the create text, and every other row shows
 * the emoji, name and formatted balance. The click handler is set again at each bind, so it always
 * holds the item now at that position.
 */
package app.vaults.selection

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.util.PriceFormatter
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Emoji
import eu.ralnovik.android.data.models.Money

/**
 * The vaults to pick from, on the savings page and the vault selection screen: one row per vault,
 * after the "create a vault" row that VaultListViewModel puts first. A tapped row goes to
 * [listener] as selectVault and openVaultDetails; each screen implements the one it uses.
 */
class SelectionDialog : ListAdapter<SelectionDialog.VaultItem, SelectionDialog.VaultViewHolder>(VaultDiff) {

    /**
     * The ordinal doubles as the RecyclerView view type.
     */
    enum class ViewType { ITEM_VAULT, ITEM_VAUlT_NEW }

    interface VaultItem {
        val id: String
        val viewType: ViewType
        val name: String
        val goal: Money
        val emoji: Emoji?
        val balance: Money
        val color: String
        val hasRecurringSaving: Boolean
        val isRoundUpSaving: Boolean
        val progress: Int
    }

    interface VaultItemListener {
        fun selectVault(vault: VaultItem) {}
        fun openVaultDetails(vault: VaultItem) {}
        fun refreshVaults() {}
        fun reload() {}
    }

    var listener: VaultItemListener? = null

    class VaultViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.requireViewById<TextView>(R.id.vault_selection_name)
        val balance: TextView = view.requireViewById<TextView>(R.id.vault_selection_balance)
    }

    /**
     * Both types are inflated from the same layout, because onCreateViewHolder ignores the view
     * type.
     */
    override fun getItemViewType(position: Int) = getItem(position).viewType.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = VaultViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_vault_selection, parent, false)
    )

    override fun onBindViewHolder(holder: VaultViewHolder, position: Int) {
        val item = getItem(position)
        if (item.viewType == ViewType.ITEM_VAUlT_NEW) {
            holder.name.setText(R.string.vault_selection_create)
            // Clears the balance so that a recycled vault row does not keep its old amount.
            holder.balance.text = ""
        } else {
            // When there is no emoji, the row shows only the name; otherwise it shows the emoji, a
            // space, then the name.
            holder.name.text = listOfNotNull(item.emoji?.unicode, item.name).joinToString(" ")
            holder.balance.text = PriceFormatter.formatMoney(item.balance)
        }
        // Every tap calls both callbacks in this order, and a screen overrides only the one it
        // needs. A null listener makes the tap do nothing.
        holder.itemView.setOnClickListener {
            listener?.selectVault(item)
            listener?.openVaultDetails(item)
        }
    }

    /**
     * Items are the same when their ids match. Their contents are compared with the
     * implementation's equals, so a change that equals does not see will not redraw the row.
     */
    private object VaultDiff : DiffUtil.ItemCallback<VaultItem>() {
        override fun areItemsTheSame(oldItem: VaultItem, newItem: VaultItem) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: VaultItem, newItem: VaultItem) = oldItem == newItem
    }
}
