/*
 * Loads a bottom sheet from the view model's feature repository and turns it into an announcement
 * screen held in the view model's state. The class is a suspend function of a CoroutineScope, so
 * it can run wherever such a block is expected. The state changes only when the result has no
 * errors and carries data. Otherwise the current state is left as it was.
 */
package eu.ralnovik.android.home

import ui.button.KButtonUiModel
import eu.ralnovik.android.data.models.feature.AnnouncementBottomSheetEntity
import eu.ralnovik.android.designsystem.compose.theme.colors.ThemeColor
import app.home.AnnouncementUiModel
import kotlinx.coroutines.CoroutineScope
import app.ui.text3.TextFactory

class FetchAnnouncementLambda(val viewModel : BottomSheetViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = viewModel.featureRepository.getBottomSheet(viewModel.bottomSheetId, false)
        // A null error list counts as success, just as an empty one does.
        if (result.errors.isNullOrEmpty()) {
            // With no data, the function returns without touching the state.
            val sheetData : AnnouncementBottomSheetEntity = result.data ?: return
            viewModel.updateState {
                // Strips every "color" and "." before the lookup, so "color.brand.primary" becomes
                // "brandprimary". A missing token or a null lookup falls back to transparent.
                val themeColor = sheetData.colorToken
                    ?.replace("color", "")
                    ?.replace(".", "")
                    ?.let(ThemeColor.Companion::findByName) ?: ThemeColor.transparent

                // A missing image gives an empty url and placeholder alike.
                val url = sheetData.image?.url ?: ""
                val imgThumb = sheetData.image?.placeholder ?: ""
                val tag = TextFactory.plainText(sheetData.tag
                    ?: "")
                val title = TextFactory.plainText(sheetData.title
                    ?: "")
                val desc = TextFactory.plainText(sheetData.description
                    ?: "")
                val btn = TextFactory.plainText(sheetData.buttonText
                    ?: "")

                val button = KButtonUiModel(label = btn,
                    onClick = { viewModel.sendEvent(BottomSheetViewModel.Action.OpenDeepLink(
                        sheetData.buttonLink, viewModel.meRepository.isParent())) } )

                val model = AnnouncementUiModel(img =  url, imgThumb = imgThumb, tag = tag, title = title,
                    desc = desc, btn = button, color = themeColor )
                BottomSheetViewModel.State(step = BottomSheetViewModel.Step.Screen(model))
            }
        }
    }
}
