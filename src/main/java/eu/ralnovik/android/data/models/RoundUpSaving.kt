/*
 * Holds an optional vault name and amount that can be put in a Parcel and read from or written to
 * JSON through Moshi.
 */
package eu.ralnovik.android.data.models

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class RoundUpSaving(
        val vaultName: String? = null,
        val amount: Money? = null
) : Parcelable
