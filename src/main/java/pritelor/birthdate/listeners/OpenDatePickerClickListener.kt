/*
 * Opens a Material date picker for the birthdate check when its view is clicked. Each click builds
 * a new picker that rejects dates after today and preselects the previous choice. The confirmed
 * selection goes to the view-model state through DateSelectionForwarder.
 */
package pritelor.birthdate.listeners

import android.view.View
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.MaterialDatePicker
import eu.ralnovik.android.R
import eu.ralnovik.android.priteLor.birthdate.CheckBirthdateFragment
import eu.ralnovik.android.priteLor.birthdate.CheckBirthdateViewModel
import eu.ralnovik.android.priteLor.birthdate.DateSelectionForwarder
import java.util.Calendar

class OpenDatePickerClickListener(
    private val fragment: CheckBirthdateFragment,
    private val datePickerState: CheckBirthdateViewModel.State
) : View.OnClickListener {

    override fun onClick(v: View) {
        val constraintsBuilder = CalendarConstraints.Builder()
        // constraints bounded by today's date
        constraintsBuilder.setValidator(DateValidatorPointBackward.before(MaterialDatePicker.todayInUtcMilliseconds()))
        val constraints = constraintsBuilder.build()

        val datePicker = MaterialDatePicker.Builder.datePicker()
        datePicker.setCalendarConstraints(constraints)
        datePicker.setTitleText(R.string.forgot_passcode_toolbar_title_birthdate)
        // With no earlier selection, the current time in milliseconds becomes the initial
        // selection.
        datePicker.setSelection(datePickerState.lastBirthdateSelected
            ?: Calendar.getInstance().getTimeInMillis())

        val picker = datePicker.build()
        picker.addOnPositiveButtonClickListener(
            DatePickerCallbackAdapter(DateSelectionForwarder(datePickerState))
        )
        // The picker is shown on the fragment's child fragment manager under the tag DatePicker.
        picker.show(fragment.getChildFragmentManager(), "DatePicker")
    }
}
