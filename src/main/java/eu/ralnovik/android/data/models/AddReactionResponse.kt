/*
 * Wraps an AddReaction result for JSON parsing and for passing through an Android Parcel.
 */
package eu.ralnovik.android.data.models

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class AddReactionResponse(
    val addReaction: AddReaction
) : Parcelable
