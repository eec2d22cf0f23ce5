/*
 * Refills the range picker's values from a Data state and gives that list to both adapters. It
 * then puts the from picker on the last entry and refreshes the to range from that index.
 */
package eu.ralnovik.android.bankstatement

import app.binding.RangeFilterBinding

class BankStatementPickerUpdater(
    private val binding: RangeFilterBinding,
    private val state: BankStatementViewModel.BankStatementState,
) {

    fun update() {
        with(binding.rangePicker) {
            val newItems = (state as BankStatementViewModel.BankStatementState.Data).displayDateRangeState.items
            values.clear()
            values.addAll(newItems)

            toAdapter.submitList(values)
            fromAdapter.submitList(values)

            // With 5 items, fromIndex becomes 4, the list scrolls to 3 and snaps to 4. With no
            // items, fromIndex keeps its old value.
            if (fromAdapter.items.isNotEmpty()) {
                fromIndex = values.size - 1
                binding.pickerFrom.layoutManager?.let { lm ->
                    binding.pickerFrom.scrollToPosition(fromIndex - 1)
                    fromSnapper.snapToPosition(lm, fromIndex)
                }
            }
            updateToRange(fromIndex)
        }
    }
}
