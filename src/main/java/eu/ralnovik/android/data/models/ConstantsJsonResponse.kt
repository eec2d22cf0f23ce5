package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

/**
 * Wrapper for the constants payload. Moshi generates its adapter from this declaration.
 */
@JsonClass(generateAdapter = true)
class ConstantsJsonResponse(
        val constants: ConstantsJson? = null
)
