/*
 * Holds an error message and a path of strings, and both are required.
 */
package eu.ralnovik.android.data.models.shared

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class UserError(
    val message: String,
    val path: List<String>
)
