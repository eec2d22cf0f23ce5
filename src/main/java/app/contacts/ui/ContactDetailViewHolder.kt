/*
 * Fills an avatar card from a ContactModelItem: the name with an anonymous fallback, a subtitle
 * from userName or phone, the avatar, and a KycTypeClickListener on the root view.
 */
package app.contacts.ui

import android.view.View
import app.binding.AvatarCardBinding
import eu.ralnovik.android.R
import kyc.KycTypeClickListener

class ContactDetailViewHolder(val binding: AvatarCardBinding) :
	ContactViewHolder(binding.rootView) {

	override fun bind(contactItem: ContactItem) {
		require(contactItem is ContactItem.ContactModelItem)
		binding.nameText.text =
			if (contactItem.name.isNullOrEmpty()) binding.rootView.resources.getString(R.string.friends_karders_anonymous)
			else contactItem.name
		val phone = contactItem.userName ?: contactItem.phone
		val subtitle = binding.subtitleText
		subtitle.text = phone
		// An empty but non-null userName still wins over phone, so in that case the subtitle is
		// hidden.
		subtitle.visibility = if (subtitle.text.isNotEmpty()) View.VISIBLE else View.GONE
		binding.avatarView.updateAvatar(contactItem.avatar, contactItem.name, true)
		binding.rootView.setOnClickListener(KycTypeClickListener(contactItem, 1))
	}

	companion object {
		const val DEFAULT_VIEW_TYPE = 0
	}
}
