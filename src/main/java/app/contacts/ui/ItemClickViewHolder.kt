/*
 * Binds a ContactItem.RIB row by only setting a KycContactClickListener on its root view.
 */
package app.contacts.ui

import app.binding.ConstraintRootBinding2
import kyc.KycContactClickListener

class ItemClickViewHolder(val binding: ConstraintRootBinding2) : ContactViewHolder(binding.rootView) {
	override fun bind(contactItem: ContactItem) {
		// Non-RIB items throw IllegalArgumentException.
		require(contactItem is ContactItem.RIB)
		binding.rootView.setOnClickListener(KycContactClickListener(contactItem, 1))
	}

	companion object {
		const val DEFAULT_VIEW_TYPE = 0
	}
}
