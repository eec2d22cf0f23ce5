package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

/**
 * Model for common pagination elements and data.
 *
 * @property pageInfo Pagination data
 * @property edges List of data node edges
 */
@JsonClass(generateAdapter = true)
data class Pagination<T>(
    val pageInfo: PageInfo? = null,
    val edges: List<Edge<T>> = emptyList()
)
