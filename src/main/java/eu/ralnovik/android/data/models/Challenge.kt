/*
 * Four challenge kinds; without a generated adapter, Moshi handles them as a plain enum.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class Challenge {
    INIT_SESSION,
    OTP,
    PASSCODE,
    SIGNIN
}
