/*
 * Passes a long press on a beneficiary row to its long-click callback and always reports the event
 * as handled.
 */
package app.contacts.ui

import android.view.View

class ContactLongClickListener(private val contactItem: ContactItem) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        (contactItem as ContactItem.BeneficiaryItem).onLongClickAction?.invoke(contactItem)
        return true
    }
}
