package app.contacts.ui

import app.binding.ConstraintRootBinding2
import kyc.KycContactClickListener

class ItemClickViewHolder(val binding: ConstraintRootBinding2) : ContactViewHolder(binding.rootLayout) {
	override fun bind(contactItem: ContactItem) {
		// Only RibItem is accepted; the row root carries the click listener.
		require(contactItem is ContactItem.RibItem)
		binding.rootLayout.setOnClickListener(KycContactClickListener(contactItem, 1))
	}

	companion object {
		const val DEFAULT_VIEW_TYPE = 0
	}
}
