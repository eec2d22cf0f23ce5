/*
 * When the start column settles on a row, stores its position as the start index and calls
 * updateToRange with it before saving that item's value as the start value. An empty list is
 * ignored.
 */
package eu.ralnovik.android.designsystem.picker

class StartIndexListener(private val picker: KRangePicker)  : PickerLayoutManager.OnPositionSelectedListener {
    override fun onPositionSelected(position: Int) {
        if (picker.fromAdapter.items.isEmpty()) return
        picker.fromIndex = position
        picker.updateToRange(position)
        val selectedValue = picker.fromAdapter.items[position].value
        picker.valueFrom = selectedValue
    }
}
