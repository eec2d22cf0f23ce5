/*
 * Parcelable KYC state decoded by Moshi, with three optional nested sections, a global status that
 * defaults to NOT_APPROVED, a start flag and rejection details. Any field missing from the JSON
 * takes the default listed here.
 */
package eu.ralnovik.android.data.models

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class Kyc(
    val required: Boolean? = false,
    val deadline: String? = null,
    val fundsOrigin: FundsOrigin? = null,
    val identityVerification: IdentityVerification? = null,
    val proofOfAddress: ProofOfAddress? = null,
    val globalStatus: KycGlobalStatus = KycGlobalStatus.NOT_APPROVED,
    val canStart: Boolean = false,
    val lastRejectedIdentityVerification: IdentityVerification? = null,
    val nbOfRejectedIdentityVerifications: Int? = null,
) : Parcelable
