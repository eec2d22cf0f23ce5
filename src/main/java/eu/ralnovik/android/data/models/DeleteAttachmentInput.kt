/*
 * Parcelable input holding a single nullable attachmentId, converted to and from JSON by a
 * Moshi-generated adapter.
 */
package eu.ralnovik.android.data.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.squareup.moshi.JsonClass

@Parcelize
@JsonClass(generateAdapter = true)
data class DeleteAttachmentInput(
    val attachmentId: String?
) : Parcelable
