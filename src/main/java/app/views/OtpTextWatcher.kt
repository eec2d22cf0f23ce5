/*
 * Keeps a six-slot code display in step with an edit field. After each change it trims the text,
 * and when the trimmed text differs from the pin stored on the code view, it stores it and updates
 * which placeholder dots are shown and which digit labels are filled. When the code reaches six
 * characters, the view's listener, if one is set, receives the field's text.
 */
package app.views

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import eu.ralnovik.android.onboarding.views.OtpCodeView

class OtpTextWatcher(val otpView: OtpCodeView) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        with(otpView) {
            with(binding) {
                val text = editCode.text.toString().trim()
                // Text equal to the last handled pin leaves the display untouched; for example,
                // typing a trailing space after "123" trims back to "123".
                if (text != pin) {
                    pin = text
                    // Slots are first brought in line with the whole text, so jumps of several
                    // characters (clearing, pasting) leave no slot out of date.
                    val pins = listOf(pin1, pin2, pin3, pin4, pin5, pin6)
                    val textPins = listOf(textPin1, textPin2, textPin3, textPin4, textPin5, textPin6)
                    // For text "12", slots 0 and 1 hide their dot and show 1 and 2, while slots 2
                    // to 5 show a dot and an empty label. Text of seven or more characters skips
                    // this loop and every branch below, so only pin changes.
                    if (text.length <= pins.size) pins.indices.forEach { i ->
                        pins[i].visibility = if (i < text.length) View.INVISIBLE else View.VISIBLE
                        textPins[i].text = text.getOrNull(i)?.toString() ?: ""
                    }
                    // Redoes only the slot of the newest character and the next slot, matching
                    // what the loop above already set for lengths up to six.
                    when (text.length) {
                        0 -> {
                            pin1.visibility = View.VISIBLE
                            textPin1.text = ""
                        }

                        1 -> {
                            pin1.visibility = View.INVISIBLE
                            textPin1.text = text.lastOrNull()?.toString()

                            pin2.visibility = View.VISIBLE
                            textPin2.text = ""
                        }

                        2 -> {
                            pin2.visibility = View.INVISIBLE
                            textPin2.text = text.lastOrNull()?.toString()

                            pin3.visibility = View.VISIBLE
                            textPin3.text = ""
                        }

                        3 -> {
                            pin3.visibility = View.INVISIBLE
                            textPin3.text = text.lastOrNull()?.toString()

                            pin4.visibility = View.VISIBLE
                            textPin4.text = ""
                        }

                        4 -> {
                            pin4.visibility = View.INVISIBLE
                            textPin4.text = text.lastOrNull()?.toString()

                            pin5.visibility = View.VISIBLE
                            textPin5.text = ""
                        }

                        5 -> {
                            pin5.visibility = View.INVISIBLE
                            textPin5.text = text.lastOrNull()?.toString()
                            pin6.visibility = View.VISIBLE
                            textPin6.text = ""
                        }

                        6 -> {
                            pin6.visibility = View.INVISIBLE
                            textPin6.text = text.lastOrNull()?.toString()
                            // Fires each time the trimmed text is six characters and differs from
                            // the last pin, so changing one digit of a full code calls it again.
                            // It receives editCode's raw text, which can still carry the
                            // whitespace that the comparison trimmed away.
                            listener?.invoke(editCode.text.toString())
                        }

                        else -> Unit
                    }
                }
            }
        }
    }
}
