package eu.ralnovik.android.data.models.shared

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * The list defaults to empty, so JSON without "nodes" still yields an instance with an empty,
 * mutable list.
 */
@Keep
@JsonClass(generateAdapter = true)
data class Nodes<T>(
    var nodes: MutableList<T> = mutableListOf()
)
