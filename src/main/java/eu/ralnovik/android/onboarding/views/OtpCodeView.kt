package eu.ralnovik.android.onboarding.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.PinEntryBinding
import app.views.OtpTextWatcher
import eu.ralnovik.android.R

/**
 * A six-digit code field: a hidden EditText takes the digits and six slots show them, one
 * character each; an empty slot shows its pin. The listener gets the code once six digits are in.
 */
class OtpCodeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs) {

    val binding: PinEntryBinding

    /** The code last seen by the watcher, so one code is not reported twice. */
    var pin = ""

    private var onCode: ((String) -> Unit)? = null

    val listener: ((String) -> Unit)? get() = onCode

    init {
        inflate(context, R.layout.view_otp_code, this)
        binding = PinEntryBinding.bind(this)
        binding.editCode.addTextChangedListener(OtpTextWatcher(this))
    }

    fun setListener(listener: (String) -> Unit) {
        onCode = listener
    }

    /** Empties the field and every slot, so the code is typed again from the first digit. */
    fun clearPins() {
        binding.editCode.setText("")
        with(binding) {
            for (slot in listOf(pin1, pin2, pin3, pin4, pin5, pin6)) slot.visibility = View.VISIBLE
            for (text in listOf(textPin1, textPin2, textPin3, textPin4, textPin5, textPin6)) text.text = ""
        }
    }
}
