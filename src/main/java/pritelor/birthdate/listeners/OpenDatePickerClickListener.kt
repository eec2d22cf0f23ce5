package pritelor.birthdate.listeners

import android.view.View
import com.google.android.material.datepicker.a_2
import com.google.android.material.datepicker.j0_2
import com.google.android.material.datepicker.j_2
import com.google.android.material.datepicker.s0_2
import com.google.android.material.datepicker.x_2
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
        // Calendar constraints are built before the picker so the picker can take them.
        val constraintsBuilder = a_2.b_2()
        // constraints bounded by today's date
        constraintsBuilder.e = j_2(s0_2.f().getTimeInMillis())
        val constraints = constraintsBuilder.a()

        val datePicker = x_2.e_2(j0_2())
        datePicker.c = constraints
        datePicker.d = R.string.forgot_passcode_toolbar_title_birthdate
        datePicker.e = null
        // Preselects the last chosen birthdate, or the current time on first open.
        datePicker.f = (datePickerState.lastBirthdateSelected
            ?: Calendar.getInstance().getTimeInMillis())

        val picker = datePicker.a()
        // The selection callback is registered before show so no pick is missed.
        picker.A.add(
            DatePickerCallbackAdapter(DateSelectionForwarder(datePickerState))
        )
        // Shown on the child fragment manager so the picker is tied to this fragment's lifecycle.
        picker.show(fragment.getChildFragmentManager(), "DatePicker")
    }
}
