package eu.ralnovik.android.data.models

import moshi.JsonClass

/**
 * Response wrapper whose setPasscode field must always be present.
 */
@JsonClass(generateAdapter = true)
data class SetPasscodeResponse(
    val setPasscode: PasscodeResponse
)
