package app.payment

/**
 * Which list a contacts page shows: the friends on the app, or every contact (friends and
 * recipients). Passed to the pages as the ordinal.
 */
enum class ContactsArgs {
    FRIENDS,
    CONTACTS
}
