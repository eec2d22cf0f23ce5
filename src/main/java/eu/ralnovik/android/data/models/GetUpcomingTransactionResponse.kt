/*
 * Wraps one GetUpcomingTransitionData under "me", and is parcelable so it can travel in Bundles.
 */
package eu.ralnovik.android.data.models

import android.os.Parcelable

import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class GetUpcomingTransactionResponse(
    val me: GetUpcomingTransitionData
) : Parcelable
