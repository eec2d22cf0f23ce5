/*
 * Holds a row's view and the selection listener. binding is assigned in onBindViewHolder, and
 * reading it earlier throws.
 */
package app.onboarding.address

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemSearchAddressBinding

class AddressViewHolder(
        val view: View,
        val listener: AddressAdapter.OnAddressSelectedListener
) : RecyclerView.ViewHolder(view) {
    lateinit var binding: ItemSearchAddressBinding
}
