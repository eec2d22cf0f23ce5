package app.contacts.ui

/**
 * Row kinds of the contact lists; each ContactItem carries one, and the adapters pick a layout by
 * it.
 */
object ContactViewTypes {
    enum class ContactViewType {
        HEADER,
        KARD_LINK,
        RIB,
        EXTERNAL_TRANSFERT,
        ALREADY_ONKARD,
        INVITE_CONTACT,
        KARD_LINK_CONTACT,
        REQUEST_PERMISSIONS,
        PERMISSION_BUTTON,
    }
}
