package eu.ralnovik.android.data.models

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * Payload of the addReaction mutation.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class AddReaction(
    val totalQuantity: Int = 0,
    val reaction: Reaction? = null,
    val errors: List<NetworkError>? = null
) : Parcelable
