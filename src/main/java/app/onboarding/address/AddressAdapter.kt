/*
 * Shows address search results in a RecyclerView and reports which address was tapped. The owner
 * fills items, notifies the adapter, and must set listener before the first view holder is
 * created. Each holder keeps that listener, and each bound row gets an AddressClickListener that
 * forwards the row's Address to it.
 */
package app.onboarding.address

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemSearchAddressBinding
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Address

class AddressAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    lateinit var listener: OnAddressSelectedListener
    /**
     * This list is public and mutable, so callers must notify the adapter after changing it, as
     * AddressSearchFragment does.
     */
    val items: ArrayList<SearchItem> = ArrayList()

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is AddressViewHolder) return

        val item = items[position]
        // Every item must be an AddressItem, because any other SearchItem makes this cast throw
        // ClassCastException.
        val address = (item as SearchItem.AddressItem).address

        holder.binding = ItemSearchAddressBinding.bind(holder.itemView)
        holder.binding.labelText.text = address.street
        holder.binding.detailText.text = address.zipcode + ", " + address.city

        val listener = AddressClickListener(holder, address)
        holder.view.setOnClickListener(listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        val layoutInflater = LayoutInflater.from(context)
        val view = layoutInflater.inflate(R.layout.item_search_address, parent, false)
        return AddressViewHolder(view, listener)
    }

    interface OnAddressSelectedListener {
        fun onAddressSelected(address: Address)
    }

    abstract class SearchItem {
        class AddressItem(val address: Address) : SearchItem()
    }
}
