package eu.ralnovik.android.data.models.feature

import eu.ralnovik.android.data.models.Image

/**
 * An announcement card as the API sends it; appTab names the AppTabTeen or AppTabParent entry
 * whose tab shows it, and devicePlatformTarget the platform it is meant for.
 */
data class AnnouncementCardJson(
    val id: String? = null,
    val appTab: String? = null,
    val devicePlatformTarget: String? = null,
    val kicker: String? = null,
    val title: String? = null,
    val image: Image? = null,
    val colorToken: String? = null,
    val deeplink: String? = null,
    val openLink: Boolean? = null
)

data class AnnouncementCardJsonResponse(
    val announcementCards: List<AnnouncementCardJson>? = null
)

/**
 * The card as the app keeps and shows it.
 */
data class AnnouncementCardEntity(
    val id: String? = null,
    val appTab: String? = null,
    val kicker: String? = null,
    val title: String? = null,
    val image: Image? = null,
    val colorToken: String? = null,
    val deeplink: String? = null,
    val openLink: Boolean? = null
)

fun AnnouncementCardJson.toEntity() =
    AnnouncementCardEntity(id, appTab, kicker, title, image, colorToken, deeplink, openLink)
