/*
 * Parcelable account steps, each carrying a phone number; the use cases and the flow choose their
 * repository calls by which step subclass they receive.
 */
package app.account

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class AccountAction {
    /**
     * Sealed, so a new subclass needs a branch in each when expression over Step.
     */
    sealed class Step(open val phoneNumber: String) : AccountAction(), Parcelable {

        @Parcelize
        data class PriteLor(override val phoneNumber: String, val birthdate: Long) : Step(phoneNumber)

        @Parcelize
        data class CloseAccount(override val phoneNumber: String) : Step(phoneNumber)

        @Parcelize
        data class ChangePhoneNumber(
            override val phoneNumber: String,
            val passcode: String,
            val childId: String?
        ) : Step(phoneNumber)
    }
}
