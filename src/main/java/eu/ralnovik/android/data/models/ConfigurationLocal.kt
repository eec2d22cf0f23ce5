/*
 * Holds local configuration mapped to JSON through Moshi: two strings defaulting to empty and six
 * parameter groups, each defaulting to a default-constructed instance.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConfigurationLocal(
    val sentryAuthToken: String = "",
    val fabricBuildSecret: String = "",
    val buildDebug: BuildParams = BuildParams(),
    val buildRelease: BuildParams = BuildParams(),
    val runtimeDev: RuntimeParams = RuntimeParams(),
    val runtimeProd: RuntimeParams = RuntimeParams(),
    val options: OptionsParams = OptionsParams(),
    val general: GeneralParams = GeneralParams()
)
