/*
 * Holds app-wide configuration values (mostly strings, plus one Long and two Ints) that Moshi
 * reads from JSON; the class carries data only, with no logic.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

/**
 * Moshi's generated adapter falls back to the Kotlin default for any field missing from the JSON,
 * so a partial payload still builds an instance.
 */
@JsonClass(generateAdapter = true)
data class GeneralParams(
    val helpdocsApiKey: String = "",
    val kardSupportEmail: String = "",
    val instagramUrl: String = "",
    val appleAppId: String = "",
    val googleClientId: String = "",
    val firebaseFetchIntervalSeconds: Long = 0,
    val passcodeTimeout: Int = 0,
    val requestExpiration: Int = 0,
    val kardFaqLink: String = "",
    val parentLink: String = "",
    val getkardLink: String = "",
    val qrCodeGeneratorLink: String = "",
    val appStoreLink: String = "",
    val kardEmailDomain: String = "",
    val sentryKey: String = "",
    val welcomeOneLink: String = "",
    val mapsApiKey: String = "",
)
