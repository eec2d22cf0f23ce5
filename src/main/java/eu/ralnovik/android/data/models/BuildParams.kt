/*
 * Holds two Android API key strings, each defaulted so JSON may omit it.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BuildParams(
    val batchApiKeyAndroid: String = "",
    val brazeApiKeyAndroid: String = ""
)
