package eu.ralnovik.android.offboarding.rib

import commonui.FieldTextWatcher

class OnEditFieldReference(
    private val receiver: RibOffboardingViewModel,
) : Function2<FieldTextWatcher.FieldType, String, Unit> {

    override fun invoke(type: FieldTextWatcher.FieldType, value: String) {
        when (type) {
            // Bank and branch codes are stored with every space removed, so "123 45" becomes
            // "12345"; the other fields keep the text as typed.
            FieldTextWatcher.FieldType.BankCode -> receiver.bankCode.value = value.trim().replace(" ", "")
            FieldTextWatcher.FieldType.BranchCode -> receiver.branchCode.value = value.trim().replace(" ", "")
            FieldTextWatcher.FieldType.AccountNumber -> receiver.accountNumber.value = value
            FieldTextWatcher.FieldType.RibKey -> receiver.ribKey.value = value
            FieldTextWatcher.FieldType.Iban -> receiver.iban.value = value
            FieldTextWatcher.FieldType.Bic -> receiver.bic.value = value
        }
    }
}
