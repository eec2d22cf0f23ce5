/*
 * Holds runtime configuration strings (API keys, app ids, base and payment links, environment
 * names and error-reporting settings) that Moshi reads from JSON.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

/**
 * Moshi generates this class's JSON adapter; because every property has a default, a key missing
 * from the JSON leaves that property as an empty string rather than failing the parse.
 */
@JsonClass(generateAdapter = true)
data class RuntimeParams(
    val bluetoothUUID: String = "",
    val checkoutEnvironment: String = "",
    val moneyLink: String = "",
    val amplitudeApiKey: String = "",
    val parentLink: String = "",
    val facebookAppId: String = "",
    val apiBaseurl: String = "",
    val facebookAppName: String = "",
    val appsFlyerApiKey: String = "",
    val oldCheckoutApiKey: String = "",
    val newCheckoutApiKey: String = "",
    val intercomApiKey: String = "",
    val intercomAppId: String = "",
    val sentryEnv: String = "",
    val sentryDsn: String = "",
    /** The 3-D Secure out-of-band SDK's reference id and its directory server's URL. */
    val modirumSdkReferenceId: String = "",
    val modirumDsUrl: String = ""
)
