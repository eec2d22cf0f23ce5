/*
 * Holds a passcode reply: an optional set flag and errors defaulting empty.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PasscodeResponse(
    val passcodeSet: Boolean? = null,
    val errors: List<NetworkError> = emptyList(),
)
