/*
 * Composable callable that shows the given card models in a banner carousel, with text in the
 * theme's primary icon colour.
 */
package app.childselect

import androidx.compose.runtime.Composable
import announcement.ui.BannerCarousel
import announcement.ui.CardPagerUiModel
import eu.ralnovik.android.designsystem.compose.theme.colors.ThemeColor

class SectionListContent(
    private val items: List<CardPagerUiModel>
) {
    @Composable
    operator fun invoke() {
        BannerCarousel(
            cards = items,
            textColor = ThemeColor.iconPrimary,
        )
    }
}
