package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

/**
 * Response definition of `removeRecurringSaving`
 *
 * @param removeRecurringSaving vault response when removing a recurring saving
 */
@JsonClass(generateAdapter = true)
data class RemoveRecurringSavingResponse(
    val removeRecurringSaving: VaultResponse? = null
)
