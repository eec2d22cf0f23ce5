/*
 * On each click, calls showAddress(null) on the given AddressDeliveryFragment.
 */
package app.onboarding.address

import android.view.View

class AddressSearchClickListener(private val fragment: AddressDeliveryFragment) : View.OnClickListener {
    override fun onClick(v: View) { fragment.showAddress(null) }
}
