/*
 * Binds a HeaderItem by writing its formatted title into secondText.
 */
package app.contacts.ui

import app.binding.TwoTextBinding

class FormattedTextViewHolder(val binding: TwoTextBinding) : ContactViewHolder(binding.firstText) {
  override fun bind(contactItem: ContactItem) {
    require(contactItem is ContactItem.HeaderItem)
    // maxReferralAmount fills the format, falling back to itemCount when it is null; a null title
    // clears the text.
    binding.secondText.text = if (contactItem.title != null) {
      binding.firstText.resources.getString(
        contactItem.title, contactItem.maxReferralAmount ?: contactItem.itemCount
      )
    } else {
      ""
    }
  }
}
