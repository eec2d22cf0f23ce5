package eu.ralnovik.android.data.models

import jl.JsonClass

/**
 * The adapter is generated; renaming the property changes the JSON key it reads and writes.
 */
@JsonClass(generateAdapter = true)
data class UpdateEmailResponse(
    val updateEmail: UserResponse
)
