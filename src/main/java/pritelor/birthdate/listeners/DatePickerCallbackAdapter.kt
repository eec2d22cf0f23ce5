package pritelor.birthdate.listeners

import com.google.android.material.datepicker.a0_2

/**
 * Adapts a plain Kotlin function to the picker's selection listener, passing the selection through
 * unchanged.
 */
class DatePickerCallbackAdapter(private val callback: Function1<Any?, Unit>) : a0_2 {
    override fun a(selected: Any?) {
        callback(selected)
    }
}
