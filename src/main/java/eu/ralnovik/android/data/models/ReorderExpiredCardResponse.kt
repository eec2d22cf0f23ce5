package eu.ralnovik.android.data.models

import moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReorderExpiredCardResponse(val reorderExpiredCard: ReorderExpiredCard? = null)
