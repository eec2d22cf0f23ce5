/*
 * Adapts a collector of beneficiary items so it can receive raw beneficiary JSON lists: each
 * emitted list is mapped to items, sorted by surname or full name, then forwarded.
 */
package app.contacts

import app.contacts.ui.ContactItem.BeneficiaryItem
import eu.ralnovik.android.data.models.BeneficiaryJson
import kotlinx.coroutines.flow.FlowCollector

class BeneficiaryCollector(
    private val collector: FlowCollector<List<BeneficiaryItem>>,
): FlowCollector<List<BeneficiaryJson>> {

    override suspend fun emit(value: List<BeneficiaryJson>) {
        collector.emit(
            value
                .map { BeneficiaryItem.BeneficiaryItemFactory.fromBeneficiary(it) }
                .sortedWith(BeneficiaryComparator())
                .toMutableList()
        )
    }
}
