/*
 * Maps an announcement entity to the card pager's model: its colour token becomes a theme colour,
 * its missing texts become empty strings, and its kicker shows as the title.
 */
package announcement.ui

import app.ui.text3.TextFactory
import eu.ralnovik.android.data.models.feature.AnnouncementCardEntity
import eu.ralnovik.android.designsystem.compose.theme.colors.ThemeColor

internal fun AnnouncementCardEntity.toCardModel(
    onClicked: () -> Unit,
    onCloseClicked: () -> Unit
): CardPagerUiModel {

    // For example, "color.primary" loses its dots and then "color", leaving "primary".
    val color = this.colorToken?.replace(".", "")?.replace("color", "")

    // Falls back to transparent when there is no token or findByName gives null.
    val colorToken: ThemeColor = color?.let { ThemeColor.findByName(it) } ?: ThemeColor.transparent

    val id = this.id ?: ""
    val imageUrl = this.image?.url ?: ""
    val kicker = this.kicker ?: ""
    val title = this.title ?: ""
    
    
    return CardPagerUiModel(
        id = id,
        img = imageUrl,
        title = TextFactory.plainText(kicker),
        subtitle = TextFactory.plainText(title),
        color = colorToken,
        onClicked = onClicked,
        onCloseClicked = onCloseClicked
    )

}
