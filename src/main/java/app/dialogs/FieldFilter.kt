package app.dialogs

import android.text.Editable
import android.text.TextWatcher

/**
 * Watches one form field and reports each new text together with the field's type, so that a
 * single handler can serve every field of a form.
 */
class FieldFilter(
    private val type: FieldType,
    private val onTextChanged: (FieldType, String) -> Unit,
) : TextWatcher {

    enum class FieldType { NAME, STREET, CITY, POSTAL_CODE, IBAN, BIC, OFFBOARDING_REASON }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        onTextChanged(type, s?.toString().orEmpty())
    }
}
