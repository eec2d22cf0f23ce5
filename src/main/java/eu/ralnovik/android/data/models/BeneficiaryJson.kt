/*
 * A beneficiary record that Moshi reads and writes with a generated adapter and that can go into
 * an Android Parcel. Every field is optional and defaults to null.
 */
package eu.ralnovik.android.data.models

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true) data class BeneficiaryJson(
    val bankLogo: Image? = null,
    val bankName: String? = null,
    val iban: String? = null,
    val bic: String? = null,
    val id: String? = null,
    val surname: String? = null,
    val fullName: String? = null
) : Parcelable
