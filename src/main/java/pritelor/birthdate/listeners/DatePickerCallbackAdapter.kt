/*
 * Adapts a plain callback to the Material date picker's confirm listener and passes the selection
 * through unchanged.
 */
package pritelor.birthdate.listeners

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener

class DatePickerCallbackAdapter(private val callback: Function1<Any?, Unit>) : MaterialPickerOnPositiveButtonClickListener<Any?> {
    override fun onPositiveButtonClick(selected: Any?) {
        callback(selected)
    }
}
