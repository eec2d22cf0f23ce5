/*
 * Moves focus from day to month to year as each field fills, then reports the date parsed from all
 * three fields to the owning view after every edit.
 */
package eu.ralnovik.android.designsystem

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import binding.BirthdateBinding

class DateTextWatcher(private val text: EditText, private val binding: BirthdateBinding, private val view: KBirthdateView) : TextWatcher {

    override fun afterTextChanged(s: Editable?) {}
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    /**
     * Focus moves only at exactly two characters, so pasting a longer value into day or month does
     * not advance it.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (text == binding.edDay) {
            if (s?.length == 2) binding.edMonth.requestFocus()
        } else if (text == binding.edMonth) {
            if (s?.length == 2) binding.edYear.requestFocus()
        }

        // Empty fields are passed as 0, and complete is true only for 2+2+4 characters, e.g. "05",
        // "07", "1990" gives (5, 7, 1990, true) while "5" as the day gives complete false.
        view.dateChangedListener(
            if (binding.edDay.text.isNotEmpty()) binding.edDay.text.toString().toInt() else 0,
            if (binding.edMonth.text.isNotEmpty()) binding.edMonth.text.toString().toInt() else 0,
            if (binding.edYear.text.isNotEmpty()) binding.edYear.text.toString().toInt() else 0,
            binding.edDay.text.length == 2 && binding.edMonth.text.length == 2 && binding.edYear.text.length == 4
        )
    }
}
