/*
 * A parcelable, JSON-mapped contact whose raw status string is stored in type.
 */
package eu.ralnovik.android.data.models

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class Contact(
    val identifier: String? = null,
    @Json(name = "status") val type: String? = null,
    val user: Profile? = null
) : Parcelable {
    val status: ContactType
        get() {
            // A null type becomes NIL. Any unknown or differently cased name, such as "accepted",
            // makes valueOf throw, which also yields NIL.
            return try {
                ContactType.valueOf(type ?: "NIL")
            } catch (iae: IllegalArgumentException) {
                ContactType.NIL
            }
        }
}
