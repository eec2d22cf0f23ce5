package eu.ralnovik.android.data.models

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

/**
 * The list defaults to empty, so JSON without "nodes" still yields an instance with an empty,
 * mutable list.
 */
@Keep
@Parcelize
@JsonClass(generateAdapter = true)
data class Nodes<T>(
    var nodes: @RawValue MutableList<T> = mutableListOf()
) : Parcelable
