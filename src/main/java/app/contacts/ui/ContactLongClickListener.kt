package app.contacts.ui

import android.view.View

class ContactLongClickListener(private val contactItem: ContactItem) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        (contactItem as ContactItem.BeneficiaryModel).onLongClickAction?.invoke(contactItem)
        return true
    }
}
