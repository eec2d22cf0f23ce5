/*
 * Carries an announcement's bottom sheet as the API sends it, wrapped in its response field, and
 * as the app keeps it; toEntity copies every field across unchanged.
 */
package eu.ralnovik.android.data.models.feature

import eu.ralnovik.android.data.models.Image

/**
 * The bottom sheet an announcement deep link opens, as the API sends it.
 */
data class AnnouncementBottomSheetJson(
    val id: String? = null,
    val tag: String? = null,
    val title: String? = null,
    val description: String? = null,
    val image: Image? = null,
    val colorToken: String? = null,
    val buttonText: String? = null,
    val buttonLink: String? = null
)

/**
 * The response field holding the sheet; null when the API sends none.
 */
data class AnnouncementBottomSheetJsonResponse(
    val bottomSheet: AnnouncementBottomSheetJson? = null
)

data class AnnouncementBottomSheetEntity(
    val id: String? = null,
    val tag: String? = null,
    val title: String? = null,
    val description: String? = null,
    val image: Image? = null,
    val colorToken: String? = null,
    val buttonText: String? = null,
    val buttonLink: String? = null
)

/**
 * The arguments are positional, so both classes must list their fields in one order.
 */
fun AnnouncementBottomSheetJson.toEntity() =
    AnnouncementBottomSheetEntity(id, tag, title, description, image, colorToken, buttonText, buttonLink)
