/*
 * Binds a ContactModelItem to an invite row: the name, a referral message with referrerAmount, and
 * the avatar, then sets widgets by viewType. INVITE_CONTACT shows the invite button and referral
 * text and sends the button's clicks to the item's onClickAction. KARD_LINK_CONTACT shows only the
 * arrow and puts a StoryClickListener on the whole row.
 */
package app.contacts.ui

import android.view.View
import app.binding.ContactInviteBinding
import app.ui.StoryClickListener
import eu.ralnovik.android.R
import app.contacts.ui.ContactViewTypes.ContactViewType

class FriendViewHolder(val binding: ContactInviteBinding) : ContactViewHolder(binding.rootView) {

	override fun bind(contactItem: ContactItem) {
		require(contactItem is ContactItem.ContactModelItem)
		binding.contactNameText.text = contactItem.name
		binding.referralText.text =
			itemView.context.getString(R.string.friends_refer_msg, contactItem.referrerAmount)
		binding.avatarView.updateAvatar(contactItem.avatar, contactItem.name)
		val arrowIcon = binding.arrowIcon
		val inviteButton = binding.inviteButtonText
		when (contactItem.viewType) {
			ContactViewType.INVITE_CONTACT -> {
				inviteButton.visibility = View.VISIBLE
				binding.referralText.visibility = View.VISIBLE
				arrowIcon.visibility = View.GONE
				inviteButton.setOnClickListener(ContactItemClickListener(contactItem))
			}
			ContactViewType.KARD_LINK_CONTACT -> {
				inviteButton.visibility = View.GONE
				binding.referralText.visibility = View.GONE
				arrowIcon.visibility = View.VISIBLE
				binding.rootView.setOnClickListener(StoryClickListener(contactItem, 1))
			}
			else -> {}
		}
	}

	companion object {
		const val DEFAULT_VIEW_TYPE = 0
	}
}
