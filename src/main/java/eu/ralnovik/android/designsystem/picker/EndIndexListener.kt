/*
 * When the end column settles on a row, stores its position as the picker's end index and that
 * item's value as the end value. An empty list is ignored.
 */
package eu.ralnovik.android.designsystem.picker

class EndIndexListener(private val picker: KRangePicker)  : PickerLayoutManager.OnPositionSelectedListener {
    override fun onPositionSelected(position: Int) {
        if (picker.toAdapter.items.isEmpty()) return
        picker.toIndex = position
        val selectedValue = picker.toAdapter.items[position].value
        picker.valueTo = selectedValue
    }
}
