/*
 * On click, passes the item to its onClickAction; non-ContactModelItem items throw
 * ClassCastException.
 */
package app.contacts.ui

import android.view.View

class ContactItemClickListener(val contactItem: ContactItem) : View.OnClickListener {
  override fun onClick(v: View?) {
    val action = (contactItem as ContactItem.ContactModelItem).onClickAction
    action?.invoke(contactItem)
  }
}
