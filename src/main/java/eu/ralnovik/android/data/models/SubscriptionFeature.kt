/*
 * Holds three optional feature flags, each defaulting to false, which Moshi reads and Android can
 * parcel.
 */
package eu.ralnovik.android.data.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter=true)
@Parcelize
data class SubscriptionFeature(
    val valbeVanCategory:Boolean?=false,
    val insurance:Boolean?=false,
    val roundUpSavings:Boolean?=false):Parcelable
