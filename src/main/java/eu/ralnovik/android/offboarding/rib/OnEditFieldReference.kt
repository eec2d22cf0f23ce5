/*
 * Routes an edited value to one view model field, chosen by the field type. IBAN and BIC values
 * have all spaces removed, the next four types are stored as typed, and any other type is ignored.
 */
package eu.ralnovik.android.offboarding.rib

import app.dialogs.FieldFilter

class OnEditFieldReference(
    private val receiver: RibOffboardingViewModel,
) : Function2<FieldFilter.FieldType, String, Unit> {

    override fun invoke(type: FieldFilter.FieldType, value: String) {
        when (type) {
            // Example: " 12 34 " is trimmed and stripped to "1234" before it is stored.
            FieldFilter.FieldType.IBAN -> receiver.bankCode.value = value.trim().replace(" ", "")
            FieldFilter.FieldType.BIC -> receiver.branchCode.value = value.trim().replace(" ", "")
            FieldFilter.FieldType.NAME -> receiver.accountNumber.value = value
            FieldFilter.FieldType.STREET -> receiver.ribKey.value = value
            FieldFilter.FieldType.CITY -> receiver.iban.value = value
            FieldFilter.FieldType.POSTAL_CODE -> receiver.bic.value = value
            else -> Unit
        }
    }
}
