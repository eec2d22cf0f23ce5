package eu.ralnovik.android.data.models

import moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReorderCardResponse(val reorderExpiredCard: ReorderCard? = null)
