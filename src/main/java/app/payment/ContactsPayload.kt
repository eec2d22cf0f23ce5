package app.payment

/** Which way the money goes on the payment screens: sent to a contact, asked of one, or not chosen yet. */
enum class ContactsPayload {
    NONE,
    SEND,
    REQUEST
}
