/*
 * Parcelable, Moshi-serialized paging state: an optional end cursor and whether another page
 * follows.
 */
package eu.ralnovik.android.data.models

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class PageInfo(
    val endCursor: String? = null,
    val hasNextPage: Boolean = false
) : Parcelable
