/*
 * Binds a beneficiary row into the dual-avatar layout. The display name fills both the initials
 * avatar and the subtitle. The bank logo and bank name each show only when present, and click and
 * long-click hand the row back to its own callbacks.
 */
package app.contacts.ui

import androidx.core.view.isVisible
import app.binding.DualAvatarBinding
import app.extensions.setSafeOnClickListener

class ContactItemViewHolder(
    val binding: DualAvatarBinding
) : ContactViewHolder(binding.root) {
    override fun bind(contactItem: ContactItem) {
        // Any ContactItem other than a beneficiary throws IllegalArgumentException here.
        require(contactItem is ContactItem.BeneficiaryItem)
        // An empty surname falls back to fullName. A surname of spaces is already null when it
        // comes from the factory.
        val userName = (contactItem.surname?.takeIf { it.length > 0 } ?: contactItem.fullName)
        with(binding) {
            avatarInitials.updateAvatar(null, userName)
            avatarBank.run {
                contactItem.bankLogo?.url?.let {
                    setAvatar(it, null)
                    isVisible = true
                } ?: run { isVisible = false }
            }
            subtitleText.text = userName
            contactItem.bankName?.let {
                tvBankName.text = it
                tvBankName.isVisible = true
            } ?: run { tvBankName.isVisible = false }
            root.setSafeOnClickListener {
                contactItem.onClickAction?.invoke(contactItem)
            }
            root.setOnLongClickListener(ContactLongClickListener(contactItem))
        }
    }
}
