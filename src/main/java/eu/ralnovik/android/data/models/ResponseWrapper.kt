package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

/**
 * The GraphQL response envelope: the operation's data, or the errors the server or the client
 * reported. Callers put the payload's own errors into errors, hence var.
 */
@JsonClass(generateAdapter = true)
data class ResponseWrapper<out T>(
    val data: T? = null,
    var errors: List<NetworkError>? = null
) {
    /** The same errors, with the data, when there is some, passed through mapper. */
    fun <R> mapData(mapper: (T) -> R): ResponseWrapper<R> = ResponseWrapper(data?.let(mapper), errors)
}
