/*
 * Declares the shapes Moshi parses for closing an account: bank details, the user's and family's
 * closing state, and the result of each closing step. Every type has @JsonClass(generateAdapter =
 * true), so Moshi's code generator builds an adapter for each class, and @Keep stops the shrinker
 * from removing or renaming them. Each Root class holds one nullable result under a single key,
 * and that result holds a list of UserError. A property with a default takes that value when its
 * JSON key is absent, while a non-null property without a default makes parsing throw.
 */
package eu.ralnovik.android.data.models

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import eu.ralnovik.android.data.models.shared.UserError

/**
 * The interface has no members; it only groups the payload classes under one name.
 */
@Keep
interface OffboardingPayload {

    /**
     * Every field here is non-null with no default, so a response missing any of them, including
     * any field of the nested address, fails to parse.
     */
    @JsonClass(generateAdapter = true)
    @Keep
    data class BankInfos(
        val iban: String,
        val bic: String,
        val displayName: String,
        val address: Address,
    ) {
        @JsonClass(generateAdapter = true)
        @Keep
        data class Address(
            val street: String,
            val city: String,
            val zipcode: String,
            val country: String,
        )
    }

    @JsonClass(generateAdapter = true)
    @Keep
    data class OffboardingInfos(
        val me: Me,
    ) {
        /**
         * offboardingPerkAccepted defaults to true, so a missing key reads as accepted, while
         * accountClosable defaults to false. globalBalance and family have no default and must be
         * present.
         */
        @JsonClass(generateAdapter = true)
        @Keep
        data class Me(
            val offboardingPerk: Int? = null,
            val offboardingPerkAccepted: Boolean = true,
            val offboardingReasonValidatedAt: String? = null,
            val accountClosable: Boolean = false,
            val accountClosedAt: String? = null,
            val globalBalance: Money,
            val family: Family,
        ) {
            @JsonClass(generateAdapter = true)
            @Keep
            data class Money(
                val value: Double,
            )

            @JsonClass(generateAdapter = true)
            @Keep
            data class Family(
                val accountsClosable: Boolean = false,
                val accountsClosedAt: String? = null,
                val globalBalance: Money,
            ) {
                /**
                 * This Money is a separate type from Me.Money despite the same shape, so a value
                 * of one cannot be assigned to the other.
                 */
                @JsonClass(generateAdapter = true)
                @Keep
                data class Money(
                    val value: Double,
                )
            }
        }
    }

    @JsonClass(generateAdapter = true)
    @Keep
    data class AskAdultAccountClosingRoot(
        val askAdultAccountClosing: AskAdultAccountClosing? = null,
    ) {
        @JsonClass(generateAdapter = true)
        @Keep
        data class AskAdultAccountClosing(
            val errors: List<UserError>? = null,
        )
    }

    @JsonClass(generateAdapter = true)
    @Keep
    data class CloseAdultAccountRoot(
        val closeAdultAccount: CloseAdultAccount? = null,
    ) {
        /**
         * nextRetryAt is kept as a raw String, and no date parsing happens here.
         */
        @JsonClass(generateAdapter = true)
        @Keep
        data class CloseAdultAccount(
            val nextRetryAt: String? = null,
            val errors: List<UserError>? = null,
        )
    }

    @JsonClass(generateAdapter = true)
    @Keep
    data class AcceptOffboardingPerkRoot(
        val acceptOffboardingPerk: AcceptOffboardingPerk? = null,
    ) {
        /**
         * Unlike the other results, errors is non-null with no default, so a response that omits
         * it fails to parse instead of yielding null.
         */
        @JsonClass(generateAdapter = true)
        @Keep
        data class AcceptOffboardingPerk(
            val errors: List<UserError>,
        )
    }

    @JsonClass(generateAdapter = true)
    @Keep
    data class DowngradePlanRoot(
        val downgradePlan: DowngradePlan? = null,
    ) {
        @JsonClass(generateAdapter = true)
        @Keep
        data class DowngradePlan(
            val errors: List<UserError>? = null,
        )
    }

    @JsonClass(generateAdapter = true)
    @Keep
    data class ValidateAdultAccountClosingRoot(
        val validateAdultAccountClosing: ValidateAdultAccountClosing? = null,
    ) {
        @JsonClass(generateAdapter = true)
        @Keep
        data class ValidateAdultAccountClosing(
            val errors: List<UserError>? = null,
        )
    }

    @JsonClass(generateAdapter = true)
    @Keep
    data class SetOffboardingReasonRoot(
        val setOffboardingReason: SetOffboardingReason? = null,
    ) {
        @JsonClass(generateAdapter = true)
        @Keep
        data class SetOffboardingReason(
            val errors: List<UserError>? = null,
        )
    }

    @JsonClass(generateAdapter = true)
    @Keep
    data class CloseFamilyAccountsRoot(
        val closeFamilyAccounts: CloseFamilyAccounts? = null,
    ) {
        @JsonClass(generateAdapter = true)
        @Keep
        data class CloseFamilyAccounts(
            val nextRetryAt: String? = null,
            val errors: List<UserError>? = null,
        )
    }

    @JsonClass(generateAdapter = true)
    @Keep
    data class ValidateFamilyAccountsClosingRoot(
        val validateFamilyAccountsClosing: ValidateFamilyAccountsClosing? = null,
    ) {
        @JsonClass(generateAdapter = true)
        @Keep
        data class ValidateFamilyAccountsClosing(
            val errors: List<UserError>? = null,
        )
    }
}
