/*
 * Holds a nullable commentId, which JSON reads and writes under the key "comment_id".
 */
package eu.ralnovik.android.data.models

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class DeleteCommentInput(
  @Json(name = "comment_id")
  val commentId: String?,
) : Parcelable
