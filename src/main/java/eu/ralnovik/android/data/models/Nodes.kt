package eu.ralnovik.android.data.models

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

/**
 * The list defaults to empty, so JSON without "nodes" still yields an instance with an empty,
 * mutable list. pageInfo and totalCount describe the page, for lists that load more.
 */
@Keep
@Parcelize
@JsonClass(generateAdapter = true)
data class Nodes<T>(
    var nodes: @RawValue MutableList<T> = mutableListOf(),
    var pageInfo: PageInfo? = null,
    var totalCount: Int = 0
) : Parcelable
