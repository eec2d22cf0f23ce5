package eu.ralnovik.android.offboarding.rib

import app.dialogs.FieldFilter as FieldTextWatcher

class OnEditFieldReference(
    private val receiver: RibOffboardingViewModel,
) : Function2<FieldTextWatcher.FieldType, String, Unit> {

    override fun invoke(type: FieldTextWatcher.FieldType, value: String) {
        when (type) {
            // Bank and branch codes are stored with every space removed, so "123 45" becomes
            // "12345"; the other fields keep the text as typed.
            FieldTextWatcher.FieldType.IBAN -> receiver.bankCode.value = value.trim().replace(" ", "")
            FieldTextWatcher.FieldType.BIC -> receiver.branchCode.value = value.trim().replace(" ", "")
            FieldTextWatcher.FieldType.NAME -> receiver.accountNumber.value = value
            FieldTextWatcher.FieldType.STREET -> receiver.ribKey.value = value
            FieldTextWatcher.FieldType.CITY -> receiver.iban.value = value
            FieldTextWatcher.FieldType.POSTAL_CODE -> receiver.bic.value = value
            else -> Unit
        }
    }
}
