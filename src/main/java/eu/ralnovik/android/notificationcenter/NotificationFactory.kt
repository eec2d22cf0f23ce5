package eu.ralnovik.android.notificationcenter

import androidx.annotation.DrawableRes
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.KardyIcon
import java.util.Date
import java.util.Random

object NotificationFactory {
@DrawableRes
fun iconResourceFor(iconName: String): Int {
    // Matches enum constant names exactly; any unknown or differently cased name falls back to the
    // monocle icon.
    return when (iconName) {
        KardyIcon.PARTYING.name -> R.drawable.ic__kardy_partying
        KardyIcon.MONOCLE.name -> R.drawable.ic__kardy_monocle
        KardyIcon.CRYING.name -> R.drawable.ic__kardy_crying
        KardyIcon.GRIMACING.name -> R.drawable.ic__kardy_grimacing
        KardyIcon.SPARKLING.name -> R.drawable.ic__kardy_sparkling
        KardyIcon.DOLLARS.name -> R.drawable.ic__kardy_dollars
        else -> R.drawable.ic__kardy_monocle
    }
}

// Builds a sample notification item with placeholder content and a random icon
fun createNotification(
    id: String,
    isRead: Boolean = false, createdAt: Date,
    onClickUrl: String = "https://open.app.example/kyc",
    isDone: Boolean = false,
    withBanner: Boolean = true,
    @Suppress("UNUSED_PARAMETER") isImage: Boolean = false
): NotificationCenterViewModel.NotificationItem {
    // Field order is positional, so the arguments must follow the NotificationItem constructor
    // order.
    return NotificationCenterViewModel.NotificationItem(
        id,
        "Awesome Notification",
        onClickUrl,
        "This is the action: $onClickUrl  isDone: $isDone",
        "https://www.globo-rojo.com/wp-content/uploads/kisspng-computer-icons-symbol-smiley-free-png-icon-hand-ok-5ab144951f45c8.9350242115215668691281.jpg  ",
        if (!withBanner) null else {
            // The banner flag is true only for id "2"; the icon is picked uniformly at random
            // from every KardyIcon value, so repeated calls differ.
            NotificationCenterViewModel.Banner(
                "Title",
                "SUbtitle",
                "ButtonTitle",
                onClickUrl,
                id == "2",
                iconResourceFor(KardyIcon.values()[Random().nextInt(KardyIcon.values().size)].name)
            )
        },
        isRead,
        isDone,
        createdAt
    )
}
}
