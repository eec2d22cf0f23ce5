package app.cards

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Address
import eu.ralnovik.android.data.models.Me
import java.lang.ref.WeakReference

/**
 * Shows the postal address Google Pay will register for the member ([address], else the
 * member's home address) for the member to check before the card is added to the wallet.
 */
class AddressFormScreen(
    private val activity: WeakReference<Activity>,
    private val me: Me?,
    private val address: Address?,
) {
    fun show(requestCode: Int) {
        val host = activity.get() ?: return
        val shown = address ?: me?.profile?.homeAddress
        AlertDialog.Builder(host)
            .setTitle(R.string.address_form_title)
            .setMessage(shown?.fullAddress ?: listOfNotNull(shown?.line1, shown?.zipcode, shown?.city).joinToString(" "))
            .setPositiveButton(R.string.common_ok, null)
            .create()
            .show()
    }
}
