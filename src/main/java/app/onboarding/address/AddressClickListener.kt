/*
 * Forwards a row click to the listener held by the view holder, passing that row's Address.
 */
package app.onboarding.address

import android.view.View
import eu.ralnovik.android.data.models.Address

class AddressClickListener(private val viewHolder: AddressViewHolder, private val address: Address) : View.OnClickListener {
    override fun onClick(v: View) = viewHolder.listener.onAddressSelected(address)
}
