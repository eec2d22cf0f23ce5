/*
 * Binds a ContactItem.LorviNia row by only setting a ClickDispatcher on its root view.
 */
package app.contacts.ui

import app.binding.LayoutRootBinding
import app.ui.ClickDispatcher

class ActionViewHolder(val binding: LayoutRootBinding) : ContactViewHolder(binding.rootView) {
  override fun bind(contactItem: ContactItem) {
    // Other item types throw IllegalArgumentException.
    require(contactItem is ContactItem.LorviNia)
    binding.rootView.setOnClickListener(ClickDispatcher(contactItem, 2))
  }

  companion object {
    const val DEFAULT_VIEW_TYPE = 0
  }
}
