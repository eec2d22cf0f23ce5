package eu.ralnovik.android.data.models

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * A reaction.
 *
 * @property id the reaction ID
 * @property emoji the Emoji object of the reaction
 * @property user the User object of the reaction
 * @property quantity the quantity of the reaction
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class Reaction(
    val id: String? = null,
    val emoji: Emoji? = null,
    val user: User? = null,
    val quantity: Int = 0
) : Parcelable
