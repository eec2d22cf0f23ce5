/*
 * Wraps an optional DeleteAttachment, null when absent, and can be parceled.
 */
package eu.ralnovik.android.data.models

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class DeleteAttachmentResponse(
  val deleteAttachment: DeleteAttachment? = null,
) : Parcelable
