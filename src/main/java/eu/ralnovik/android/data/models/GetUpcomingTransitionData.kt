/*
 * Holds the list of upcoming Transaction items, and is parcelable and mapped to JSON by
 * GetUpcomingTransitionDataJsonAdapter.
 */
package eu.ralnovik.android.data.models

import android.os.Parcelable

import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class GetUpcomingTransitionData(
    val upcomingTransactions: List<Transaction>
) : Parcelable
