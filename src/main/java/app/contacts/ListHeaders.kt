/*
 * Puts a header row that counts the items in front of a contact list; the second function only
 * reorders the arguments.
 */
package app.contacts

import androidx.annotation.StringRes
import app.contacts.ui.ContactItem
import app.contacts.ui.ContactItem.HeaderItem

fun List<ContactItem>.prependHeader(
    @StringRes headerTextRes: Int,
    maxReferralAmount: String?,
): List<ContactItem> {
    // An empty list gets no header and is returned as the same instance.
    if (isEmpty()) return this
    // itemCount is taken before insertion, so three rows give itemCount 3 and a four-element
    // result.
    val headerItem = HeaderItem(
        title = headerTextRes,
        itemCount = size,
        maxReferralAmount = maxReferralAmount,
    )
    return toMutableList().also { it.add(0, headerItem) }
}

/** The same header, for callers that pass the rows last. */
fun prependHeader(
    @StringRes headerTextRes: Int,
    maxReferralAmount: String?,
    items: List<ContactItem>,
): List<ContactItem> = items.prependHeader(headerTextRes, maxReferralAmount)
