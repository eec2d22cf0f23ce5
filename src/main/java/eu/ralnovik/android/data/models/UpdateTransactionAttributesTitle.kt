/*
 * Parcelable, Moshi-serialized wrapper for a single required title string.
 */
package eu.ralnovik.android.data.models

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class UpdateTransactionAttributesTitle(val title: String) : Parcelable
