/*
 * Single-field passcode model that Moshi serializes through its own JsonAdapter.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SetPasscode(
    val passcode: String
)
