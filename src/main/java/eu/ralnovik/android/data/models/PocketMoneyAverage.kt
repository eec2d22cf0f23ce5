/*
 * Data model for an optional money amount and region, both null by default, that can be parcelled
 * and converted to JSON.
 */
package eu.ralnovik.android.data.models

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import com.squareup.moshi.JsonClass

@Parcelize
@JsonClass(generateAdapter = true)
data
class PocketMoneyAverage (
    val amount: Money? = null,
    val region: String? = null
) : Parcelable
