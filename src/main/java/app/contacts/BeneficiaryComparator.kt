/*
 * Orders beneficiary items by surname, or by full name when surname is null; compareValues sorts
 * nulls first.
 */
package app.contacts

import app.contacts.ui.ContactItem.BeneficiaryItem

class BeneficiaryComparator : Comparator<BeneficiaryItem> {
    override fun compare(first: BeneficiaryItem, second: BeneficiaryItem): Int =
        compareValues(first.surname ?: first.fullName, second.surname ?: second.fullName)
}
