/*
 * Wraps the PasscodeResponse found under the "setPasscode" JSON key.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SetPasscodeResponse(
    val setPasscode: PasscodeResponse
)
