/*
 * Renders the answer screen from a ScreenState. In the data state it draws a scrollable column
 * with a navigation bar, an optional progress bar and a radio card group, and pins a
 * call-to-action button over the bottom. Whether progressPercent is present switches between two
 * looks: square corners and a back-side button, or the bottom-sheet shape and a bottom-side
 * button.
 */
package privalor

import privalor.PrivaLorViewModel.ScreenState
import app.navigation2.showBackTopBar
import app.galnotro.RadioCardGroup
import app.theme2.getColors
import app.theme2.getShapes
import app.ui.sections.ActionsUiModel
import app.ui.sections.KNavBarUiModel
import androidx.compose.material3.LinearProgressIndicator
import app.background.Background
import app.background.BackgroundBox
import ui.button.UiModelButton
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import eu.ralnovik.android.designsystem.compose.theme.colors.ThemeColor

@Composable
fun PrivaLorState(
    state: ScreenState,
) {
    // States other than data and loading fall through to the empty else branch and draw nothing.
    when (state) {
        is ScreenState.DataState -> {
            PrivaLorScreen(uiModel = state.uiModel)
        }
        // While loading, only a back top bar is shown.
        ScreenState.LoadingState -> {
            showBackTopBar {}
        }
        else -> {
        }
    }
}

@Composable
private fun PrivaLorScreen(
    uiModel: PrivaLorScreenUiModel,
) {
    // RoundedCornerShape(0) gives square corners when progress is shown, while a null
    // progressPercent uses the theme's bottom-sheet shape.
    Box(
        modifier = Modifier.background(
            getColors().background.primary,
            if (uiModel.progressPercent != null) RoundedCornerShape(0) else getShapes().bottomSheet
        )
    ) {
        Column(
            modifier = Modifier
                .statusBarsPadding()
                .padding(top = 14.dp)
                .verticalScroll(rememberScrollState())
        ) {
            // Read once into a local so that the null check below smart-casts it to Float for the
            // indicator's lambda.
            val progress = uiModel.progressPercent
            // The start button's side follows the same progress test as the background, and
            // tapping it runs onBackAction.
            app.ui.sections.DrawUiModel(
                uiModel = KNavBarUiModel(
                    startItem = ActionsUiModel.ActionButton(
                        side = if (progress != null) ActionsUiModel.ActionButton.ButtonSide.BACK else ActionsUiModel.ActionButton.ButtonSide.BOTTOM,
                        onClick = uiModel.onBackAction
                    ),
                    middleItem = app.ui.sections.CollapsibleTitle.Title(uiModel.title),
                ),
            )

            if (progress != null) {
                LinearProgressIndicator(
                    progress = { progress },
                    modifier = Modifier.padding(top = 8.dp).width(120.dp).align(Alignment.CenterHorizontally)
                )
            }

            // The extra 100dp bottom padding adds scroll room, so the last cards can move above
            // the pinned button.
            RadioCardGroup(
                uiModel = uiModel.radioCardGroupUiModel,
                modifier = Modifier.padding(32.dp).padding(bottom = 100.dp)
            )
        }

        // Drawn after the column inside the Box, so it overlays the bottom edge while the content
        // scrolls beneath it.
        BackgroundBox(
            background = Background.CustomColor(ThemeColor.backgroundPrimary),
            modifier = Modifier.align(Alignment.BottomCenter),
            content = {
                UiModelButton(
                    uiModel = uiModel.ctaUiModel,
                    modifier = Modifier.fillMaxWidth().padding(16.dp),
                )
            }
        )
    }
}
